/*
 * Keeps the feed fragment in step with broadcasts from other screens. It copies counts for a post
 * matched by id, triggers a pull refresh, or sends the pending share request. It reads and writes
 * the fragment's package-private fields directly, so it needs the fragment whose list it updates.
 */
package com.syvivel.app.ui.say.feed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvivel.app.db.model.say.SuiSuiNian;
import com.syvivel.app.logic.nag.SayShareProcessor;

class SayBroadcastReceiver extends BroadcastReceiver {
	final SayFragment fragment;
	SayBroadcastReceiver(SayFragment f) {
		fragment = f;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("suisuinian_detail_processor_extra")) {
			// A missing operation type falls back to 7011, so such broadcasts also trigger a
			// refresh once a post matches.
			int operationType = intent.getIntExtra("suisuinian_operation_type_extra", 7011);
			SuiSuiNian item = (SuiSuiNian) intent.getSerializableExtra("suisuinian_detail_extra");
			if (item != null) {
				if (fragment.items != null && fragment.items.size() > 0) {
					for (int i = 0; i < fragment.items.size(); i++) {
				    	// Posts are matched by id, so the like, share and review counts shown in
				    	// the feed take the values from the detail screen.
				    	if (item.id == fragment.items.get(i).id) {
				    		fragment.items.get(i).dingnum = item.dingnum;
				    		fragment.items.get(i).shareNum = item.shareNum;
				    		fragment.items.get(i).reviewNum = item.reviewNum;
				    		
				    		if (operationType == 7011) {
				    			if (fragment.refreshList != null) {
				    				fragment.refreshList.doPullRefreshing(true, 500L);
				    			}
				    		}
				    		
				    		fragment.adapter.setData(fragment.items);
					    }
				    } 
				}
			}
		} else if (intent.getAction().equals("suisuinian_send_extra")) {
			if (fragment.refreshList != null) {
				fragment.refreshList.doPullRefreshing(true, 500L);
			}
		} else if (intent.getAction().equals("wall_detail_share_num_extra")) {
			if (fragment.pendingItem != null) {
				// pendingItem is set by SayFragment.onSayAction; clearing it means a repeated
				// share broadcast sends nothing until another action sets it.
				fragment.createRequest(SayShareProcessor.getInstance(fragment.getActivity()), 7010, fragment.pendingItem.fromId);
				fragment.pendingItem = null;
			}
		}
	}
}
