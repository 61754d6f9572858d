/*
 * Click handler for one row's good area, bound to the row position at bind time. It logs an
 * analytics event, then routes by the stored profile: without a token the user goes to the login
 * tips screen, without a sex to the finish-info screen, and otherwise the adapter's select
 * listener receives the row's createTime and a timed hint popup appears.
 */
package com.syvivel.app.ui.say.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.syvivel.app.R;
import com.syvivel.app.db.model.say.SayDetail;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.app.ui.say.view.AutoDismissHintPopup;
import com.syvivel.app.ui.user.activity.FinishInfoActivity;
import com.syvivel.app.ui.user.activity.LoginTipsActivity;
import com.syvivel.lib.util.helper.MiscUtils;

class SayGoodClickListener implements View.OnClickListener {

	/**
	 * Fixed at construction; SayListAdapter builds a new listener on every bind, so a recycled row
	 * always carries its current position.
	 */
	private final int position;

	final SayListAdapter adapter;

	SayGoodClickListener(SayListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Logged before any check, so taps that are redirected to login or finish-info are counted
		// too.
		MobclickAgent.onEvent(adapter.context, "say_comment_good");
		//未登录去登录，已登录未完善去完善信息，否则通知监听并显示提示
		if(MiscUtils.isBlank(MePrefs.getInstance().getMe().token)) {
			
			// The transition call below casts adapter.context to Activity, so the adapter must be
			// built with an Activity context.
			Intent intent = new Intent(adapter.context, LoginTipsActivity.class);
			adapter.context.startActivity(intent);
			((Activity)adapter.context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			
		} else {
			// Only a user with both a phone and a sex reaches the select listener and the
			// hint popup.
			if(!MiscUtils.isBlank(MePrefs.getInstance().getMe().owner.sex)) {
				// The select listener is optional; the hint popup shows whether or not one is set.
				if(null != adapter.selectListener)
					adapter.selectListener.onSelected(((SayDetail) adapter.sayList.get(position)).createTime);
				
				new AutoDismissHintPopup(adapter.context).showTimed(v);
			} else {
				Intent intent = new Intent(adapter.context, FinishInfoActivity.class);
				adapter.context.startActivity(intent);
				((Activity)adapter.context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		}
	}
}
