/*
 * Passes swipe-view events to FellFragment. Card exits become handleLike or handleUnlike, a
 * removal drops the front of the list, and drag progress scales the like or dislike button.
 */
package com.syvivel.app.ui.fell;

import android.view.View;

import com.syvivel.app.ui.common.view.SwipeProgressListener;

class SwipeListener implements SwipeProgressListener{
	final FellFragment fragment;
	SwipeListener(final FellFragment fragment){
		this.fragment = fragment;
	}
	 
	  @Override
		public void removeFirstObject() {
			// Index 0 is the card that just left. On an empty or null list nothing is removed, but
			// the adapter and the empty state are still refreshed.
			if(fragment.destines!= null && fragment.destines.size()>0)
				fragment.destines.remove(0);
			fragment.cardAdapter.notifyDataSetChanged();
			fragment.updateEmptyState();
		}
		
	 
	    @Override
		public void onLeftCardExit(final Object obj) {
	    	fragment.handleUnlike(obj);	
	   }

	  
	   
		
		@Override
		public void onRightCardExit(final Object obj) {
			fragment.handleLike(obj);
		}

		
		
		@Override
		public void onItemsRemaining(final int state) {
			// Only a state of 0 hides both buttons; setupSwipeView makes them visible again.
			if(state==0){
				 fragment.likeButton.setVisibility(View.GONE);
				 fragment.dislikeButton.setVisibility(View.GONE);
			}
		}
		

		@Override
		public void onScroll(final float progress) {
			// negative progress grows the dislike button, positive grows the like button
		    if(progress<0){
		    	fragment.swipeDirection = FellFragment.directionLeft;
		    	// Example: progress -0.5 gives 1 - (-0.5) / 5 = 1.1 for the dislike button, and
		    	// progress 0.5 gives 1.1 for the like button.
		    	fragment.buttonScale = 1-progress*1.0f/5;
		    	fragment.dislikeButton.setScaleX(fragment.buttonScale);
		    	fragment.dislikeButton.setScaleY(fragment.buttonScale);
		   }else if(progress>0){
		    	fragment.swipeDirection = FellFragment.directionRight;
		    	fragment.buttonScale = 1+progress*1.0f/5;
		    	fragment.likeButton.setScaleX(fragment.buttonScale);
		    	fragment.likeButton.setScaleY(fragment.buttonScale);
			}else{
				// Progress of exactly 0 is the release: the button grown last shrinks from
				// buttonScale to 0.8. swiping is then set so onLeftSwipe and onRightSwipe skip a
				// second shrink until ScaleDownListener clears it.
				if(fragment.swipeDirection == FellFragment.directionLeft){
					fragment.animateScale(fragment.dislikeButton, fragment.buttonScale, 0.8f, 300);
			   }else if(fragment.swipeDirection == FellFragment.directionRight){
				   fragment.animateScale(fragment.likeButton, fragment.buttonScale, 0.8f, 300);
				}
				fragment.swiping = true;
				fragment.swipeDirection = FellFragment.directionNone;
			}	
		}
}
