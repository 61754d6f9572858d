/*
 * End listener for scaleAndNotify. With callback false it starts the 0.5 to 1.5 scale-up on the
 * same view; with callback true it tells the owner's listener, if any, that the press animation
 * has finished.
 */
package com.syvivel.app.ui.destine.View;

import android.animation.Animator;
import android.view.View;

class ScaleAnimatorListener implements Animator.AnimatorListener {

    final DestineCircleImageView owner;

    private final View target;

    private final boolean callback;

    ScaleAnimatorListener(DestineCircleImageView owner, boolean callback, View target) {
        this.owner = owner;
        this.callback = callback;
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
        if (callback) {
            // onBezierEnd receives the owner rather than target; in the press chain they are the
            // same view.
            if (owner.listener != null)
                owner.listener.onBezierEnd(owner);
        } else {
            owner.scaleView(target, 0.5f, 1.5f, 150);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }
}
