/*
 * Forwards a tapped card's object to FellFragment.openZone; the position argument is ignored.
 */
package com.syvivel.app.ui.fell;

import com.syvivel.app.ui.common.view.OnCardClickListener;

class ItemClickListener implements OnCardClickListener{
	final FellFragment fragment;
	ItemClickListener(final FellFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onCardClicked(final int position, final Object obj) {
		fragment.openZone(obj);
		
	}
	
}
