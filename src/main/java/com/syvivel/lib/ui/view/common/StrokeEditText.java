/*
 * Draws its text with an outline by keeping a second EditText, built from the same attributes and
 * styled as a red stroke. Each pass is mirrored onto it: onMeasure copies the text and measures it
 * with the same specs, and onLayout gives it the same bounds. onDraw paints it first, so the
 * normal text draws over its inner side.
 */
package com.syvivel.lib.ui.view.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextPaint;
import android.widget.EditText;

import com.syvivel.R;

public class StrokeEditText extends EditText {

	// Stroked copy of this view, drawn underneath it
	private EditText overlay = null;

	public StrokeEditText(Context context, android.util.AttributeSet attrs) {
		super(context, attrs);
		overlay = new EditText(context, attrs);
		applyStrokeStyle();
	}

	public StrokeEditText(Context context, android.util.AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		overlay = new EditText(context, attrs, defStyle);
		applyStrokeStyle();
	}

	public void applyStrokeStyle() {
		TextPaint tp1 = overlay.getPaint();
		tp1.setStrokeWidth(3);
		tp1.setStyle(Paint.Style.STROKE);
		// Hint text also gets the outline color. Gravity is copied only once here, so later
		// gravity changes on this view don't reach the overlay.
		overlay.setTextColor(getResources().getColor(R.color.colorRed));
		overlay.setHintTextColor(getResources().getColor(R.color.colorRed));
		overlay.setGravity(getGravity());
	}

	@Override
	public void setLayoutParams(android.view.ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
		overlay.setLayoutParams(params);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Editable text = overlay.getText();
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
