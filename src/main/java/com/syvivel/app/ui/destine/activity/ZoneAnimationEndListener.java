/*
 * Runs the action chosen in ZoneActivity once its button animation finishes, picked by the
 * activity's likeAction field. Action 0 opens a chat with the shown user, action 1 may send
 * request 1003 through FeelProcessor and then closes the screen, and action 2 just closes it.
 * Actions 0 and 1 need a login token and open the login screen without one. Action 0 also needs a
 * birthday and otherwise opens profile completion. Any other likeAction value does nothing.
 */
package com.syvivel.app.ui.destine.activity;

import android.animation.Animator;
import android.content.Intent;
import android.widget.Toast;

import com.syvivel.app.R;
import com.syvivel.app.db.dao.message.FriendDao;
import com.syvivel.app.db.model.message.Friend;
import com.syvivel.app.db.model.user.Photo;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.app.logic.match.FeelProcessor;
import com.syvivel.app.ui.message.activity.ChatActivity;
import com.syvivel.app.ui.user.activity.FinishInfoActivity;
import com.syvivel.lib.ui.view.common.ToastHelper;
import com.syvivel.lib.util.helper.MiscUtils;

class ZoneAnimationEndListener implements Animator.AnimatorListener {
	final ZoneActivity activity;

	ZoneAnimationEndListener(ZoneActivity zoneActivity) {
		super();
		this.activity = zoneActivity;
	}

	@Override
	public void onAnimationCancel(final Animator animation) {
	}

	@Override
	public void onAnimationEnd(final Animator animation) {
		if (this.activity.likeAction == 0) {
			if (!MiscUtils.isBlank(MePrefs.getInstance().getMe().token)) {
				if (!MiscUtils.isBlank(MePrefs.getInstance().getMe().owner.birthday)) {
					final Intent intent = new Intent(this.activity, ChatActivity.class);
					// An existing friend record for this user is reused; otherwise a Friend is
					// built from the zone's user.
					Friend friend = FriendDao.getInstance().findByUserId(
							String.valueOf(this.activity.destine.user.userId));
					if (friend == null) {
						friend = new Friend();
						friend.lastTime = this.activity.destine.user.userId;
						friend.nickname = this.activity.destine.user.nickname;
						// Needs at least one photo, because get(0) throws on an empty list.
						friend.avatar = this.activity.destine.user.photos.get(0).url;
						friend.signature = this.activity.destine.user.photos.get(0).thumbUrl;
					}
					intent.putExtra("friend_msg_extra", friend);
					this.activity.startActivity(intent);
					this.activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
				} else {
					this.activity.startActivity(new Intent(this.activity, FinishInfoActivity.class));
					this.activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
				}
			} else {
				this.activity.openLogin();
			}
		} else if (this.activity.likeAction == 1) {
			if (!MiscUtils.isBlank(MePrefs.getInstance().getMe().token)) {
				// Request 1003 goes out only when there is no relation and requestStatus equals
				// ZoneActivity.requestCount. With no relation but a different status, a
				// not-finished toast appears instead. With any other relation, nothing is sent or
				// shown.
				if (this.activity.destine.user.relation == ZoneActivity.STATUS_NONE) {
					if (this.activity.destine.user.requestStatus == ZoneActivity.requestCount) {
						this.activity.createRequest(FeelProcessor.getInstance(this.activity), 1003,
								Long.valueOf(this.activity.destine.user.userId));
					} else {
						ToastHelper.showToast(this.activity,
								this.activity.getResources().getString(R.string.hooroo_not_finish), Toast.LENGTH_SHORT);
					}
				}
				// Once logged in, the screen closes whether or not a request was sent.
				this.activity.finish();
				this.activity.overridePendingTransition(R.anim.base_slide_left_in, R.anim.base_slide_right_out);
			} else {
				this.activity.openLogin();
			}
		} else if (this.activity.likeAction == 2) {
			this.activity.finish();
			this.activity.overridePendingTransition(R.anim.base_slide_left_in, R.anim.base_slide_right_out);
		}
	}

	@Override
	public void onAnimationRepeat(final Animator animation) {
	}

	@Override
	public void onAnimationStart(final Animator animation) {
	}
}
