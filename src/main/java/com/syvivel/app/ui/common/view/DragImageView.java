/*
 * onTouchEvent keeps the whole gesture. The down point is saved, and each move shifts the view by
 * the finger's distance from it. At finger-up, the total offset decides between calling the close
 * listener and snapping back to zero.
 */
package com.syvivel.app.ui.common.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A full-screen image that follows the finger; a tap, or a drag of more than a quarter of the
 * screen height, closes it.
 */
public class DragImageView extends ImageView {

	private static final int TAP_SLOP = 10;

	private Activity activity;
	private DragImageCloseListener closeListener;
	private int screenWidth;
	private int screenHeight;
	private float downX;
	private float downY;

	public DragImageView(Context context) {
		super(context);
	}

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setCloseListener(DragImageCloseListener listener) {
		closeListener = listener;
	}

	public void setScreenWidth(int width) {
		screenWidth = width;
	}

	public void setScreenHeight(int height) {
		screenHeight = height;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Raw screen coordinates are used because coordinates relative to the view would shift
			// as the view itself moves.
			downX = event.getRawX();
			downY = event.getRawY();
			return true;
		case MotionEvent.ACTION_MOVE:
			setTranslationX(event.getRawX() - downX);
			setTranslationY(event.getRawY() - downY);
			return true;
		case MotionEvent.ACTION_UP:
			float dx = event.getRawX() - downX;
			float dy = event.getRawY() - downY;
			boolean tap = Math.abs(dx) < TAP_SLOP && Math.abs(dy) < TAP_SLOP;
			// Only the vertical distance counts: with a screen height of 1920 the limit is 480, so
			// a 500 pixel drag closes the view while a 300 pixel or sideways drag snaps back. The
			// view's own height is used when no screen height was set.
			int limit = (screenHeight > 0 ? screenHeight : getHeight()) / 4;
			if (tap || Math.abs(dy) > limit) {
				if (closeListener != null) {
					closeListener.close();
				}
			} else {
				setTranslationX(0);
				setTranslationY(0);
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
