/*
 * Holds a request and its boolean outcome so that BaseActivity.onComplete can post them to the UI
 * thread, where run passes both to the activity's onBooleanResultReceived.
 */
package com.syvivel.lib.ui.activity;

import com.syvivel.lib.net.Request;

class ActivityBooleanRunnable implements Runnable {
    final BaseActivity activity;
    private final Request message;
    private final boolean result;

    ActivityBooleanRunnable(BaseActivity activity, Request msg, boolean result) {
        this.activity = activity;
        message = msg;
        this.result = result;
    }

    @Override
    public void run() {
        activity.onBooleanResultReceived(message, result);
    }
}
