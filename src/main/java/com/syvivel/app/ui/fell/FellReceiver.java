/*
 * Listens for the "fell_extra" action that FellFragment registers for and, two seconds after each
 * one, posts a RefreshTask to a Handler to reload the cards.
 */
package com.syvivel.app.ui.fell;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

class FellReceiver extends BroadcastReceiver{
	final FellFragment fragment;
	FellReceiver(final FellFragment fragment){
		super();
		this.fragment = fragment;
	}
	@Override
	public void onReceive(final Context context, final Intent intent) {
		String action = intent.getAction();
		if(action.equals("fell_extra")){
			new Handler().postDelayed(new RefreshTask(this),2000);
		}
	}

}
