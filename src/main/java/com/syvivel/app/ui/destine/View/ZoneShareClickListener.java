/*
 * Handles a tap on the share control of a ZoneFrameLayout by saving the displayed image, gated on
 * the user's state. A user without a login token is sent to the login tips screen, and one without
 * a birthday to the profile completion screen. A complete user whose VIP record has an expiry date
 * giving a positive day count gets the image view's drawing cache saved as a bitmap, with a toast
 * for success or failure. A missing record, blank expiry or non-positive count opens the frame's
 * dialog instead.
 */
package com.syvivel.app.ui.destine.View;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.syvivel.app.R;
import com.syvivel.app.db.network.VipDao;
import com.syvivel.app.db.model.user.Me;
import com.syvivel.app.db.model.user.User;
import com.syvivel.app.db.model.vip.VipResult;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.app.ui.user.activity.FinishInfoActivity;
import com.syvivel.app.ui.user.activity.LoginTipsActivity;
import com.syvivel.lib.ui.view.common.ToastHelper;
import com.syvivel.lib.util.helper.BitmapSaver;
import com.syvivel.lib.util.helper.DeviceUtil;
import com.syvivel.lib.util.helper.MiscUtils;

import java.text.ParseException;

class ZoneShareClickListener implements View.OnClickListener {
	final ZoneFrameLayout frame;

	ZoneShareClickListener(ZoneFrameLayout zoneFrameLayout) {
		super();
		this.frame = zoneFrameLayout;
	}

	@Override
	public void onClick(final View v) {
		if (MiscUtils.isBlank(MePrefs.getInstance().getMe().token)
				|| MiscUtils.isBlank(MePrefs.getInstance().getMe().owner.birthday)) {
			// The token is checked first, so a user missing both token and birthday goes to login,
			// not to profile completion.
			if (MiscUtils.isBlank(MePrefs.getInstance().getMe().token)) {
				frame.getContext().startActivity(new Intent(frame.getContext(), LoginTipsActivity.class));
				((Activity) frame.getContext()).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			} else if (MiscUtils.isBlank(MePrefs.getInstance().getMe().owner.birthday)) {
				frame.getContext().startActivity(new Intent(frame.getContext(), FinishInfoActivity.class));
				((Activity) frame.getContext()).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			}
		} else {
			Me me = MePrefs.getInstance().getMe();
			if (me != null && !MiscUtils.isBlank(me.token)) {
				User user = me.owner;
				// A null owner ends the click with no feedback.
				if (user != null) {
					String userId = String.valueOf(user.userId);
					if (!MiscUtils.isBlank(userId)) {
						// No VIP record for this user id leads to the dialog.
						VipResult result = VipDao.getInstance().findByUserId(userId);
						if (result != null) {
							if (!MiscUtils.isBlank(result.vip_over)) {
								// Stays 0 if the expiry date cannot be parsed, which routes to the
								// dialog just like a non-positive count.
								int remainDays = 0;
								try {
									remainDays = DeviceUtil.getDaysSince(result.vip_over);
								} catch (ParseException e) {
									e.printStackTrace();
								}
								if (remainDays > 0) {
									// The drawing cache must be enabled before getDrawingCache
									// returns the rendered image, and it is turned off again after
									// the save attempt.
									frame.image.setDrawingCacheEnabled(true);
									Bitmap b = frame.image.getDrawingCache();
									if (BitmapSaver.saveBitmap(frame.getContext(), b)) {
										// The success string takes one format argument, filled
										// with a fixed name.
										ToastHelper.showToast(frame.getContext(), String.format(frame.getResources().getString(R.string.zone_share_download_successfully), "exampleapp"), Toast.LENGTH_SHORT);
									} else {
										ToastHelper.showToast(frame.getContext(), frame.getResources().getString(R.string.zone_share_download_fail), Toast.LENGTH_SHORT);
									}
									frame.image.setDrawingCacheEnabled(false);
								} else {
									frame.showDialog();
								}
							} else {
								frame.showDialog();
							}
						} else {
							frame.showDialog();
						}
					}
				}
			}
		}
	}
}
