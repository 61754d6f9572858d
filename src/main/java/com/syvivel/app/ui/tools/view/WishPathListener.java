/*
 * Moves a WishItemView to each point its animator produces. When the point's y reaches or passes
 * arrivalY, it detaches the view from its BezierView and calls the arrival listener with the wish.
 */
package com.syvivel.app.ui.tools.view;

import android.animation.ValueAnimator;
import android.graphics.PointF;

import com.syvivel.app.db.model.tool.KeyValue;
import com.syvivel.app.ui.destine.View.BezierView;

class WishPathListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    final WishItemView item;
    /**
     * End y of the path; screen y grows downward, so y <= arrivalY means the view has climbed to
     * this height.
     */
    private final float arrivalY;
    private final BezierView container;
    private final WishArrivalListener listener;
    private final KeyValue wish;

    WishPathListener(WishItemView wishItemView, float arriveHeight, BezierView bezierView, WishArrivalListener wishArrivalListener, KeyValue keyValue) {
        this.item = wishItemView;
        this.arrivalY = arriveHeight;
        this.container = bezierView;
        this.listener = wishArrivalListener;
        this.wish = keyValue;
    }

    /**
     * setX and setY place the view straight from the evaluator's point, bypassing the container's
     * layout.
     */
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        PointF pointF = (PointF) valueAnimator.getAnimatedValue();
        this.item.setX(pointF.x);
        this.item.setY(pointF.y);
        // Once the item has risen to the target height, take it out of the container
        if (pointF.y <= this.arrivalY && this.container != null) {
            this.container.removeViewInLayout(this.item);
            this.container.invalidate();
            // A null listener only skips the callback, while a null container skips both removal
            // and callback.
            if (this.listener != null) {
                this.listener.onArrived(this.wish, this.item);
            }
        }
    }
}
