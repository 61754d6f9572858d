/*
 * Ends the shrink step of a button animation. It clears the fragment's swiping flag, then springs
 * the same view from 0.8 back to 1.0 over 100 ms. ScaleUpListener stops the chain there because
 * swiping is now false.
 */
package com.syvivel.app.ui.fell;

import android.animation.Animator;
import android.view.View;

class ScaleDownListener implements Animator.AnimatorListener{
	final FellFragment fragment;
	private final View view;
	ScaleDownListener(final FellFragment fragment, final View view){
		this.fragment = fragment;
		this.view = view;
	}
	
	@Override
	public void onAnimationStart(final Animator animation) {
		
	}
	
	
	 @Override
	public void onAnimationRepeat(final Animator arg0) {
		 
	 }


	@Override
	public void onAnimationEnd(final Animator arg0) {
		fragment.swiping = false;
		fragment.animatePulse(view, 0.8f, 1.0f, 100);
	}
	
	
	
	@Override
	public void onAnimationCancel(final Animator arg0) {
		
	}
	
}
