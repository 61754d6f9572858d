package com.syvivel.app.ui.vip.activity;

import android.os.CountDownTimer;

/**
 * Counts down to the next sign-in, shown as HH:mm:ss in the sign screen's title.
 */
class SignCountDownTimer extends CountDownTimer {

	final VipSignActivity activity;

	SignCountDownTimer(VipSignActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		long seconds = millisUntilFinished / 1000;
		activity.titleView.setText(String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
	}

	@Override
	public void onFinish() {
		activity.titleView.setText("00:00:00");
	}
}
