/*
 * Runnable that refreshTip posts with a one-second delay; it calls the fragment's
 * sendMessage(4028, null) and then makes editInfoLayout visible.
 */
package com.syvivel.app.ui.user.zone;

import android.view.View;

class DelayedReload implements Runnable {
	final MyZoneFragment fragment;
	
	DelayedReload(MyZoneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.sendMessage(4028, null);
		
		fragment.editInfoLayout.setVisibility(View.VISIBLE);
	}

}
