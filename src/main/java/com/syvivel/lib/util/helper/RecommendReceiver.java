/*
 * Broadcast receiver tied to a RecommendScheduler; it logs the action of every intent it receives,
 * and only the recommend action string makes it run the scheduler's periodic check, synchronously
 * inside onReceive.
 */
package com.syvivel.lib.util.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvivel.lib.util.log.Logger;

class RecommendReceiver extends BroadcastReceiver {
    
    final RecommendScheduler service;
    
    RecommendReceiver(RecommendScheduler service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.info("RecommendReceiver", action);
        if(action.equals("com.syvivel.intent.action.RECOMMENT")) {
            service.runPeriodicCheck();
        }
    }
}
