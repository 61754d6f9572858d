/*
 * The inner ImageView uses CENTER_CROP, and clipRect repeats that scaling in reverse. It takes the
 * same larger scale factor, divides the on-screen frame by it and centres the result in the
 * bitmap, so the clipped pixels are those seen inside the drawn frame. clip needs setImageBitmap
 * called and the view laid out first.
 */
package com.syvivel.app.ui.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Shows an image under a frame of the given width:height ratio and clips the framed part. The
 * frame is centred and as large as the view allows; the image fills the view keeping its shape.
 */
public class ClipImageLayout extends RelativeLayout {

	private final ImageView imageView;
	private Bitmap bitmap;
	private int ratioWidth = 1;
	private int ratioHeight = 1;
	private final Paint framePaint = new Paint();

	public ClipImageLayout(Context context) {
		this(context, null);
	}

	public ClipImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setColor(Color.WHITE);
		framePaint.setStrokeWidth(2);
	}

	public void setClipRatio(int width, int height) {
		ratioWidth = width;
		ratioHeight = height;
		invalidate();
	}

	public void setImageBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		imageView.setImageBitmap(bitmap);
	}

	/**
	 * The frame in the image's own pixels: the part of the centre-cropped image under the frame.
	 */
	Rect clipRect() {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Point frame = frameSize();
		// CENTER_CROP scales by the larger ratio so the image covers the view. For example, a 2000
		// by 1000 bitmap in a 1080 by 1920 view with a 1:1 frame of 1080 gives a scale of 1.92, cw
		// and ch both 563, and Rect(718, 218, 1281, 781).
		float scale = Math.max((float) getWidth() / w, (float) getHeight() / h);
		int cw = Math.min(w, Math.round(frame.x / scale));
		int ch = Math.min(h, Math.round(frame.y / scale));
		int left = (w - cw) / 2;
		int top = (h - ch) / 2;
		return new Rect(left, top, left + cw, top + ch);
	}

	public Bitmap clip() {
		Rect r = clipRect();
		return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
	}

	/**
	 * The frame's width and height in view pixels: as large as the view allows at the clip ratio.
	 */
	private Point frameSize() {
		int w = getWidth();
		int h = getHeight();
		int fw = w;
		// The long cast keeps w times ratioHeight from overflowing an int. For example, a 1080 by
		// 1920 view at 1:2 gives a height of 2160, which is too tall, so the frame becomes 960 by
		// 1920.
		int fh = (int) ((long) w * ratioHeight / ratioWidth);
		if (fh > h) {
			fh = h;
			fw = (int) ((long) h * ratioWidth / ratioHeight);
		}
		return new Point(fw, fh);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int w = getWidth();
		int h = getHeight();
		Point frame = frameSize();
		// Drawn after the children, so the frame lies over the image.
		canvas.drawRect((w - frame.x) / 2, (h - frame.y) / 2, (w + frame.x) / 2, (h + frame.y) / 2, framePaint);
	}
}
