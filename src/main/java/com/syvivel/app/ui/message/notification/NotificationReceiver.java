/*
 * Routes each broadcast action to the NotificationFragment refresh method for that dot; each
 * refresh re-reads a stored flag, so no intent extras are read.
 */
package com.syvivel.app.ui.message.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NotificationReceiver extends BroadcastReceiver {
	final NotificationFragment fragment;
	NotificationReceiver(final NotificationFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent!=null){
			String action=intent.getAction();
			if(action.equals("connect_to_me_extra")){
				fragment.refreshConnectDot();
			}else if(action.equals("love_to_me_extra")){
				fragment.refreshLoveDot();
			}else if(action.equals("system_nofication_extra")){
				fragment.refreshSystemDot();
			}else if(action.equals("day_sign_extra")){//每日签到广播
				fragment.refreshDaySignDot();
			}else if(action.equals("pair_to_me_extra")){
				fragment.refreshPairDot();
			}else{
				// Any unmatched action refreshes the system dot.
				fragment.refreshSystemDot();
			}
		}
	}
}
