/*
 * Animator type evaluator that moves a PointF along a cubic Bezier curve from the start point to
 * the end point, with both control points built from those two ends.
 */
package com.syvivel.app.ui.destine.View.anim;

import android.animation.TypeEvaluator;
import android.content.Context;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator {
	public BezierEvaluator(Context context) {
	}

	@Override
	public Object evaluate(float fraction, Object start, Object end) {
		return this.evaluateBezier(fraction, (PointF) start, (PointF) end);
	}

	/**
	 * The control points are (mid x, end y) and (start x, mid y). Example: start (0,0), end
	 * (100,100), f = 0.5 gives controls (50,100) and (0,50). Then x = 0.375·50 + 0.375·0 +
	 * 0.125·100 = 31.25 and y = 0.375·100 + 0.375·50 + 0.125·100 = 68.75.
	 */
	public PointF evaluateBezier(float f, PointF initPointF, PointF endPF) {
		float fa = (1.0f - f);
		PointF pf = new PointF();
		float initX = initPointF.x;
		float endX = endPF.x;
		float initY = initPointF.y;
		float endY = endPF.y;
		PointF pointF1 = new PointF();
		pointF1.set((float) (1.0 * (endX + initX) / 2.0), endY);
		PointF pointF2 = new PointF();
		pointF2.set(initX, (float) (1.0 * (initY + endY) / 2.0));
		pf.x = fa * fa * fa * initPointF.x + (3.0f * fa * fa * f * pointF1.x)
				+ fa * 3.0f * f * f * pointF2.x + f * f * f * endPF.x;

		float rateY = fa * fa * fa * initPointF.y + (3.0f * fa * fa * f * pointF1.y);
		pf.y = fa * 3.0f * f * f * pointF2.y + rateY + f * f * f * endPF.y;

		return pf;
	}
}
