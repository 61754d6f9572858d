/*
 * Completes a scale-back: when the animation ends it clears the fragment's actionPending flag and
 * pulses the view from 0.8 back to 1.0 over 100 ms. Because the flag is now clear, PulseListener
 * stops after that pulse.
 */
package com.syvivel.app.ui.destine.face;

import android.animation.Animator;
import android.view.View;

class ScaleBackListener implements Animator.AnimatorListener {

    final FaceFragment fragment;
    private final View view;

    ScaleBackListener(FaceFragment frag, View view) {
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
        fragment.actionPending = false;
        fragment.animatePulse(view, 0.8f, 1.0f, 100);
    }

}
