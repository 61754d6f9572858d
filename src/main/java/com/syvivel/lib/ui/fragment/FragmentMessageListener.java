/*
 * Callback a host implements to receive a fragment's tag, priority and payload.
 */
package com.syvivel.lib.ui.fragment;

public interface FragmentMessageListener {
    public void onFragmentMessage(String tag, int priority, Object obj);
}
