/*
 * Drives the countdown on a RegOneActivity's code button: each tick shows the seconds left and
 * locks the button, and the finish restores the plain label and unlocks it. It also sets the
 * activity's codeState, to 0 while counting and to 1 once done.
 */
package com.syvivel.app.ui.user.activity;

import android.os.CountDownTimer;

import com.syvivel.app.R;

class CodeCountDownTimer extends CountDownTimer {
	final RegOneActivity activity;

	CodeCountDownTimer(RegOneActivity regOneActivity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		activity = regOneActivity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so 4,999 ms left shows as 4 seconds.
		activity.codeButton.setText(String.format(activity.getResources().getString(
				R.string.agin_get_code_txt_string), Long.valueOf(millisUntilFinished / 1000L)));
		activity.codeButton.setFocusable(false);
		activity.codeButton.setClickable(false);
		activity.codeState = 0;
	}

	@Override
	public void onFinish() {
		activity.codeState = 1;
		activity.codeButton.setText(activity.getResources().getString(R.string.get_code_btn_string));
		activity.codeButton.setFocusable(true);
		activity.codeButton.setClickable(true);
	}
}
