/*
 * Hides ConnectMeActivity's reply bar as soon as the animation it listens to starts. The end and
 * repeat events do nothing.
 */
package com.syvivel.app.ui.message.activity;

import android.view.View;
import android.view.animation.Animation;

class ConnectAnimationListener implements Animation.AnimationListener
{
	final ConnectMeActivity activity;

	ConnectAnimationListener(final ConnectMeActivity activity)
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
		// Hiding at the start rather than the end keeps the bar out of view for the whole
		// animation.
		this.activity.replyBar.setVisibility(View.GONE);
	}
}
