/*
 * Receives the result of the update check that RecommendScheduler.checkAppUpdate starts; status 0
 * shows the library's update notification through the scheduler's context, and every other status
 * is ignored.
 */
package com.syvivel.lib.util.helper;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateReturnListener implements UmengUpdateListener {
	final RecommendScheduler owner;

	UpdateReturnListener(RecommendScheduler owner) {
		this.owner = owner;
	}

	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		switch (updateStatus) {
		case 0: // has update
			UmengUpdateAgent.showUpdateNotification(owner.context, updateInfo);
			break;
		default:
			break;
		}
	}

}
