/*
 * End listener for scaleView. When the scale-up ends, it starts the last step, shrinking the same
 * view from 1.5 back to 1.0 over 100 ms with callback true, so the owner's listener is then told.
 */
package com.syvivel.app.ui.destine.View;

import android.animation.Animator;
import android.view.View;

class ScaleUpAnimatorListener implements Animator.AnimatorListener {

    final DestineCircleImageView owner;

    private final View target;

    ScaleUpAnimatorListener(DestineCircleImageView owner, View target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.scaleAndNotify(target, 1.5f, 1.0f, 100, true);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }
}
