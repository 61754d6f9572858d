/*
 * Touch handler that reports every touch on the view it is attached to as consumed, so the event
 * stops there.
 */
package com.syvivel.app;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements android.view.View.OnTouchListener {
	final MainActivity activity;

	ConsumeTouchListener(MainActivity mainactivity) {
		activity = mainactivity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) 
	{
		// Returning true for every event, with no check of the action, means the view's own touch
		// handling never sees any of it.
		return true;
	}
}
