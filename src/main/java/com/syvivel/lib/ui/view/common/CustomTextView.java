/*
 * Draws its text one character at a time, wrapping when the next glyph would pass the parent's
 * measured width less this view's paddings and margins. Each glyph is drawn with highlightPaint
 * when isHighlighted finds its index in highlightRanges, and with textPaint otherwise; the
 * constructors give both paints the same size and color. A new line starts at '\n' or when the
 * line runs out of width.
 */
package com.syvivel.lib.ui.view.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.syvivel.R;

import org.json.JSONArray;
import org.json.JSONException;

public class CustomTextView extends TextView {

	private String text;
	private float textSize;
	private int textColor;
	private float paddingLeft;
	private float paddingRight;
	private float marginLeft;
	private float marginRight;
	private float availableWidth;
	/**
	 * Each entry is a JSONArray [start, end]; only its indices 0 and 1 are read.
	 */
	private JSONArray highlightRanges;
	private final String appNamespace = "com.syvivel";
	
	private Paint textPaint = new Paint();
	private Paint highlightPaint = new Paint();
	private float spacing = 0;
	private float lineSpacing = 1.5f;
	
	/**
	 * Scans the ranges in order and stops at the first hit; e.g. [[2,5]] gives true for 2, 3 and 4
	 * but not 5. Null ranges highlight nothing, and a malformed entry throws JSONException, which
	 * onDraw treats as false.
	 */
	public boolean isHighlighted(int index) throws JSONException {
		if (highlightRanges != null) {
			for (int i = 0; i < highlightRanges.length(); i++) {
				JSONArray range = highlightRanges.getJSONArray(i);
				int start = range.getInt(0);
				// The end of each range is exclusive
				int end = range.getInt(1) - 1;
				if (index >= start && index <= end) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}
	
	public CustomTextView(Context ctx, float textSize, int textColor, float paddingLeft, float paddingRight, float marginLeft, float marginRight) {
		super(ctx);
		this.textSize = textSize;
		this.textColor = textColor;
		this.paddingLeft = paddingLeft;
		this.paddingRight = paddingRight;
		this.marginLeft = marginLeft;
		this.marginRight = marginRight;
		textPaint.setTextSize(textSize);
		// Set the color of the text
		textPaint.setColor(textColor);
		textPaint.setAntiAlias(true);
		highlightPaint.setAntiAlias(true);
		highlightPaint.setTextSize(this.textSize);
		highlightPaint.setColor(this.textColor);
	}

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only the text comes from the android namespace. The rest are integers from the app
		// namespace, defaulting to a resource dimension, a resource color, 20 for paddingRight and
		// 0 for the others.
		text = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
		textSize = attrs.getAttributeIntValue(appNamespace, "textSize", (int) getResources().getDimension(R.dimen.message_text_size));
		textColor = attrs.getAttributeIntValue(appNamespace, "textColor", context.getResources().getColor(R.color.colorFontDark));
		paddingLeft = attrs.getAttributeIntValue(appNamespace, "paddingLeft", 0);
		paddingRight = attrs.getAttributeIntValue(appNamespace, "paddingRight", 20);
		marginLeft = attrs.getAttributeIntValue(appNamespace, "marginLeft", 0);
		marginRight = attrs.getAttributeIntValue(appNamespace, "marginRight", 0);
		textPaint.setTextSize(textSize);
		// Set the color of the text
		textPaint.setColor(textColor);
		textPaint.setAntiAlias(true);
		highlightPaint.setAntiAlias(true);
		highlightPaint.setTextSize(textSize);
		highlightPaint.setColor(textColor);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// E.g. a parent 500 wide with paddingLeft 10, paddingRight 20 and no margins leaves 470.
		availableWidth = ((View) getParent()).getMeasuredWidth() - paddingLeft - paddingRight - marginLeft - marginRight;
		text = this.getText().toString();
		if (text != null) {
			char[] glyphs = text.toCharArray();
			float width;
			float currentLength = 0;
			int currentLine = 0;
			for (int i = 0; i < glyphs.length; i++) {
				width = textPaint.measureText(glyphs, i, 1);
				if (glyphs[i] == '\n') {
					currentLength = 0;
					currentLine += 1;
				} else {
					// A glyph wider than availableWidth still moves to a new line and is drawn
					// there.
					if ((availableWidth - currentLength) < width) {
						// Start a new line
						currentLine += 1;
						currentLength = 0;
					}
					// Use our custom linespacing
					this.setHeight((int) ((currentLine + 1) * (int) textSize * lineSpacing + 10));
					boolean highlighted;
					try {
						highlighted = isHighlighted(i);
					} catch (JSONException e) {
						e.printStackTrace();
						highlighted = false;
					}
					if (highlighted) {
						canvas.drawText(glyphs, i, 1, paddingLeft + currentLength, ((currentLine + 1) * this.textSize) * lineSpacing, highlightPaint);
					} else {
						canvas.drawText(glyphs, i, 1, paddingLeft + currentLength, ((currentLine + 1) * this.textSize) * lineSpacing, textPaint);
					}
					if (
						// Non-ASCII characters get extra spacing, except these punctuation marks
						glyphs[i] > 127 &&
						glyphs[i] != '、' &&  // Dun-hao
						glyphs[i] != '，' &&  // Comma
						glyphs[i] != '。' &&  // Full stop
						glyphs[i] != '：' &&  // Colon
						glyphs[i] != '！' )   // Exclamation mark
					{
						currentLength += width + spacing;
					} else {
						currentLength += width;
					}
				}
			}
		}
	}
	
}
