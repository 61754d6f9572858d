/*
 * Reacts to a "visitor_extra" broadcast by posting a RefreshRunnable two seconds later on the
 * receiving thread's looper. Any other action is ignored.
 */
package com.syvivel.app.ui.visitor.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

class VisitorReceiver extends BroadcastReceiver {
    final VisitorFragment fragment;

    VisitorReceiver(VisitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("visitor_extra")) {
            new Handler().postDelayed(new RefreshRunnable(this), 2000);
        }
    }
}
