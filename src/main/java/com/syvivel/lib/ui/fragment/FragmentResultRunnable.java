/*
 * Holds a request and its response data so that BaseFragment.onResponse can post them through the
 * host's runOnUiThread, where run passes both to onResultReceived.
 */
package com.syvivel.lib.ui.fragment;

import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.ResponseData;

class FragmentResultRunnable implements Runnable {
    private final Request message;
    private final ResponseData callback;
    final BaseFragment fragment;

    FragmentResultRunnable(BaseFragment fragment, Request msg, ResponseData callback) {
        this.fragment = fragment;
        message = msg;
        this.callback = callback;
    }

    @Override
    public void run() {
        fragment.onResultReceived(message, callback);
    }
}
