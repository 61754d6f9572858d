/*
 * Ends the grow step of a button animation. If the fragment is still swiping, it shrinks the same
 * view from 1.2 to 0.8 over 300 ms and hands off to ScaleDownListener; otherwise the chain ends
 * here.
 */
package com.syvivel.app.ui.fell;

import android.animation.Animator;
import android.view.View;

class ScaleUpListener implements Animator.AnimatorListener{
	final FellFragment fragment;
	private final View view;
	ScaleUpListener(final FellFragment fragment, final View view){
		this.fragment = fragment;
		this.view = view;
	}
	
	 @Override
	public void onAnimationStart(final Animator animation){
		
	}
	
	
	
	@Override
	public void onAnimationRepeat(final Animator arg0) {
		
		
	}

	@Override
	public void onAnimationEnd(final Animator arg0) {
		if(fragment.swiping)
			fragment.animateScale(this.view, 1.2f, 0.8f, 300);
	}
	
	
	@Override
	public void onAnimationCancel(final Animator arg0) {
		
	}
	
}
