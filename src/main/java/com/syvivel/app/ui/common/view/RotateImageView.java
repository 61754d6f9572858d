/*
 * startRotation and stopRotation share the rotating flag, so a second start while turning is
 * ignored rather than restarting the spin; isRotating reports the same flag.
 */
package com.syvivel.app.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * An image that turns round while something loads.
 */
public class RotateImageView extends ImageView {

	private boolean rotating;

	public RotateImageView(Context context) {
		super(context);
	}

	public RotateImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startRotation() {
		if (rotating) {
			return;
		}
		rotating = true;
		// One full turn about the view's centre every 800 ms, at even speed, repeated until
		// stopRotation clears the animation.
		RotateAnimation rotation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotation.setDuration(800);
		rotation.setRepeatCount(Animation.INFINITE);
		rotation.setInterpolator(new LinearInterpolator());
		startAnimation(rotation);
	}

	public void stopRotation() {
		rotating = false;
		clearAnimation();
	}

	public boolean isRotating() {
		return rotating;
	}
}
