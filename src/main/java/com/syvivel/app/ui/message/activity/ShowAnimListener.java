/*
 * Only onAnimationStart acts: it makes the activity's replyBar visible so the slide-in is seen
 * from its first frame, while end and repeat do nothing.
 */
package com.syvivel.app.ui.message.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * The reply bar shows as soon as its slide-in animation begins.
 */
class ShowAnimListener implements Animation.AnimationListener
{
	final ConnectMeActivity activity;

	ShowAnimListener(final ConnectMeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
		this.activity.replyBar.setVisibility(View.VISIBLE);
	}
}
