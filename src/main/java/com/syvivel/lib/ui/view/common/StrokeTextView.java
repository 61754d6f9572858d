/*
 * Gives a TextView outlined text by pairing it with a second TextView created from the same
 * attributes and drawn beneath it. Layout params, measure specs and layout bounds are passed to
 * the overlay as this view receives them, and onMeasure copies the text, so both render the same
 * glyphs in the same place. The overlay's stroked paint then shows as an edge around the normal
 * fill.
 */
package com.syvivel.lib.ui.view.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.widget.TextView;

import com.syvivel.R;

public class StrokeTextView extends TextView {

	// Stroked copy of this view, drawn underneath it
	private TextView overlay = null;

	public StrokeTextView(Context context, android.util.AttributeSet attrs) {
		super(context, attrs);
		overlay = new TextView(context, attrs);
		applyStrokeStyle();
	}
	
	public StrokeTextView(Context context, android.util.AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		overlay = new TextView(context, attrs, defStyle);
		applyStrokeStyle();
	}

	/**
	 * Makes the overlay a 3 px red outline, as StrokeEditText does.
	 */
	private void applyStrokeStyle() {
		TextPaint tp1 = overlay.getPaint();
		tp1.setStrokeWidth(3);
		tp1.setStyle(Paint.Style.STROKE);
		overlay.setTextColor(getResources().getColor(R.color.colorRed));
		overlay.setGravity(getGravity());
	}

	@Override
	public void setLayoutParams(android.view.ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
		overlay.setLayoutParams(params);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		CharSequence text = overlay.getText();
		// Copying the text during measure keeps the overlay in step with setText calls, and
		// postInvalidate schedules a redraw after a change.
		if (text == null || !text.equals(getText())) {
			overlay.setText(getText());
			postInvalidate();
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		overlay.measure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		overlay.layout(left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		overlay.draw(canvas);
		super.onDraw(canvas);
	}
}
