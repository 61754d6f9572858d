/*
 * Moves a view along whatever path a ValueAnimator produces: on each frame it reads the animated
 * value as a PointF and copies its x and y onto the target view.
 */
package com.syvivel.app.ui.destine.View;

import android.animation.ValueAnimator;
import android.graphics.PointF;

import com.syvivel.app.ui.common.view.CircleImageView;

class AnimatedPointListener implements
        ValueAnimator.AnimatorUpdateListener {

    final DestineCircleImageView owner;

    private final CircleImageView target;

    AnimatedPointListener(DestineCircleImageView owner, CircleImageView target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires an animator built with ofObject over PointF values, as floatAround
        // builds it.
        PointF newPoint = (PointF) animation.getAnimatedValue();
        target.setX(newPoint.x);
        target.setY(newPoint.y);
    }
}
