/*
 * A LinearLayout that serves as the container floatAround adds floating avatars into. The paint,
 * path and draw filter are created once, and each draw fills the view white and strokes a cubic
 * curve across it.
 */
package com.syvivel.app.ui.destine.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 用来存放沿贝塞尔曲线移动的头像
 */
public class BezierView extends LinearLayout {

    private Paint paint;
    private Path path;
    private PaintFlagsDrawFilter drawFilter;

    public BezierView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public BezierView(Context context) {
        super(context);
        initPaint();
    }

    /**
     * Both constructors call this, so the paint, path and filter exist before the first onDraw.
     */
    private void initPaint() {
        paint = new Paint();
        paint.setColor(Color.TRANSPARENT);

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(0);

        path = new Path();
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        // The path is reset on every draw, so it always reflects the current measured size rather
        // than growing.
        path.reset();
        path.moveTo(0, 0);

        // The curve runs from the top-left corner to the bottom-right, with control points at the
        // top-right and bottom-left; for a 400 by 800 view it ends at (400, 800).
        path.cubicTo(this.getMeasuredWidth(), 0, 0, this.getMeasuredHeight(),
                this.getMeasuredWidth(), this.getMeasuredHeight());

        canvas.drawPath(path, paint);

        canvas.setDrawFilter(drawFilter);
    }
}
