/*
 * Reloads every card from DestineDao into the fragment's list and re-seeds lastDestineId from the
 * first card. It then refreshes the adapter and the empty-state panels, and sets the adapter on
 * the swipe view again and requests a layout so the view rebuilds. It writes the fragment's fields
 * directly on the Handler's thread.
 */
package com.syvivel.app.ui.fell;

import com.syvivel.app.db.dao.destine.DestineDao;
import com.syvivel.app.db.model.destine.DestineDetail;

class RefreshTask implements Runnable{
	final FellReceiver receiver;
	RefreshTask(final FellReceiver receiver){
		this.receiver = receiver;
	}

	@Override
	public void run() {
		receiver.fragment.destines = DestineDao.getInstance().loadAll();
		if(receiver.fragment.destines!=null && receiver.fragment.destines.size()>0)
			receiver.fragment.lastDestineId = ((DestineDetail)receiver.fragment.destines.get(0)).description;
		receiver.fragment.cardAdapter.setItems(receiver.fragment.destines);
		receiver.fragment.updateEmptyState();
		if(receiver.fragment.swipeView!=null){
			receiver.fragment.swipeView.setAdapter(receiver.fragment.cardAdapter);
			receiver.fragment.swipeView.requestLayout();
		}
		
	}
}
