/*
 * Holds a request and its boolean outcome so that BaseFragment.onComplete can post them to the
 * host's UI thread, where run passes both to the fragment's onBooleanResultReceived.
 */
package com.syvivel.lib.ui.fragment;

import com.syvivel.lib.net.Request;

class FragmentBooleanRunnable implements Runnable {
    private final Request message;
    private final boolean result;
    final BaseFragment fragment;

    FragmentBooleanRunnable(BaseFragment fragment, Request msg, boolean result) {
        this.fragment = fragment;
        message = msg;
        this.result = result;
    }

    @Override
    public void run() {
        fragment.onBooleanResultReceived(message, result);
    }
}
