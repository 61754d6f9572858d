/*
 * Receives "update_head_sign" broadcasts and passes the Me stored under "update_head_sign_extra"
 * to MyZoneFragment.bindMe, which redraws the profile. Other actions, and an intent with no such
 * extra, leave the screen unchanged.
 */
package com.syvivel.app.ui.user.zone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvivel.app.db.model.user.Me;

class HeadSignReceiver extends BroadcastReceiver {
	final MyZoneFragment fragment;
	
	HeadSignReceiver(MyZoneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("update_head_sign".equals(intent.getAction())) {
            Me me = new Me();
            
            if (intent != null) {
                me = intent.getParcelableExtra("update_head_sign_extra");
                if (me != null) {
                    fragment.bindMe(me); 
                }
            }
        }
	}

}
