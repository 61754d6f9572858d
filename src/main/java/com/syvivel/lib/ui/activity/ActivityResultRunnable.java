/*
 * Holds a request and its response data so that BaseActivity.onResponse can post them through
 * runOnUiThread, where run passes both to the activity's onResultReceived hook.
 */
package com.syvivel.lib.ui.activity;

import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.ResponseData;

class ActivityResultRunnable implements Runnable {
    final BaseActivity activity;
    private final Request message;
    private final ResponseData callback;

    ActivityResultRunnable(BaseActivity activity, Request msg, ResponseData callback) {
        this.activity = activity;
        message = msg;
        this.callback = callback;
    }

    @Override
    public void run() {
        activity.onResultReceived(message, callback);
    }
}
