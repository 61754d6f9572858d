/*
 * Finishes the upward half of a button pulse: when the animation ends and the fragment still has
 * actionPending set, it starts a 300 ms scale-back from 1.2 to 0.8 on the same view.
 * ScaleBackListener then takes over.
 */
package com.syvivel.app.ui.destine.face;

import android.animation.Animator;
import android.view.View;

class PulseListener implements Animator.AnimatorListener {

    final FaceFragment fragment;
    private final View view;

    PulseListener(FaceFragment frag, View view) {
        this.fragment = frag;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Once ScaleBackListener has cleared the flag, this check ends the chain, so the closing
        // pulse from 0.8 to 1.0 does not loop.
        if (fragment.actionPending == true) {
            float scaleFactor = 0.8f;
            fragment.animateScale(view, 1.2f, scaleFactor, 300);
        }
    }

}
