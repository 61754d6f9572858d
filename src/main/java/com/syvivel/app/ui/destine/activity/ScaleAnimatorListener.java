/*
 * Chains a second scale animation on a view: when the first animation ends, the activity's
 * animateScaleBounce scales the same view from 0.8 to 1.0 over 100 ms.
 */
package com.syvivel.app.ui.destine.activity;

import android.animation.Animator;
import android.view.View;

class ScaleAnimatorListener implements Animator.AnimatorListener {
	private final View view;
	final ZoneActivity activity;

	ScaleAnimatorListener(ZoneActivity zoneActivity, View view) {
		super();
		this.activity = zoneActivity;
		this.view = view;
	}

	@Override
	public void onAnimationCancel(final Animator animation) {
	}

	@Override
	public void onAnimationEnd(final Animator animation) {
		this.activity.animateScaleBounce(this.view, 0.8f, 1.0f, 100L);
	}

	@Override
	public void onAnimationRepeat(final Animator animation) {
	}

	@Override
	public void onAnimationStart(final Animator animation) {
	}
}
