/*
 * Replaces ImageView's drawing with its own. onDraw turns the drawable into a bitmap, scales it so
 * its shorter side fills the view's smaller side, and centres it. It paints the bitmap as a circle
 * through a BitmapShader, then strokes the ring inside the same circle. Each setter invalidates,
 * so the next draw uses the new value.
 */
package com.syvivel.app.ui.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image cut to a circle, with a border ring of the given colour and width.
 */
public class CircleImageView extends ImageView {

	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int borderColor = Color.WHITE;
	private int borderWidth;

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setBorderColor(int color) {
		borderColor = color;
		invalidate();
	}

	public int getBorderColor() {
		return borderColor;
	}

	/**
	 * 1 is a large avatar with a thick ring, 2 a small one with a thin ring.
	 */
	public void setSizeType(int sizeType) {
		// Any value but 2 gives the thick ring: at density 3, type 2 gives 6 pixels and anything
		// else gives 12.
		setBorderWidth((int) (getResources().getDisplayMetrics().density * (sizeType == 2 ? 2 : 4)));
	}

	public void setBorderWidth(int width) {
		borderWidth = width;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap bitmap = toBitmap(getDrawable());
		// The smaller side sets the circle, so a 200 by 300 view gets a circle of radius 100
		// centred in it.
		int size = Math.min(getWidth(), getHeight());
		if (bitmap == null || size == 0) {
			return;
		}
		float radius = size / 2f;
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		// For example, a 400 by 300 bitmap in a 200 pixel circle gets a scale of 200/300, about
		// 0.67, which makes it 267 by 200. A shift of about -33 on x then centres it.
		float scale = (float) size / Math.min(bitmap.getWidth(), bitmap.getHeight());
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
		shader.setLocalMatrix(matrix);
		bitmapPaint.setShader(shader);
		// The image stops borderWidth short of the edge, and the ring, centred half a width in,
		// covers exactly that band out to the full radius.
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - borderWidth, bitmapPaint);
		if (borderWidth > 0) {
			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setColor(borderColor);
			borderPaint.setStrokeWidth(borderWidth);
			canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - borderWidth / 2f, borderPaint);
		}
	}

	private static Bitmap toBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables without an intrinsic size report -1, so each side is raised to at least 1
		// pixel.
		int w = Math.max(1, drawable.getIntrinsicWidth());
		int h = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}
}
