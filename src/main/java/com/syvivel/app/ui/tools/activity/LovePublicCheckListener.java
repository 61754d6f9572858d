/*
 * Keeps LovePublicActivity's public/private choice in step with its checkbox: the checked state
 * sets love.isPublic to 1 or 0, swaps the check_on/check_off drawable and toggles the
 * share-to-friend entry.
 */
package com.syvivel.app.ui.tools.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.syvivel.app.R;

class LovePublicCheckListener implements CompoundButton.OnCheckedChangeListener {

	final LovePublicActivity activity;

	LovePublicCheckListener(LovePublicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only private items show the share entry; public ones hide it.
		if (isChecked) {
			activity.anonymousCheckBox.setButtonDrawable(R.drawable.check_on);
			activity.love.isPublic = 1;
			// 公开 - 隐藏分享入口
			activity.findViewById(R.id.share_to_friend_v)
					.setVisibility(View.GONE);
		} else {
			activity.anonymousCheckBox.setButtonDrawable(R.drawable.check_off);
			// 私密 - 显示分享入口
			activity.findViewById(R.id.share_to_friend_v).setVisibility(
					View.VISIBLE);
			activity.love.isPublic = 0;
		}
	}
}
