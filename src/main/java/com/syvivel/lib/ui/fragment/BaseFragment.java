/*
 * Base fragment that sends messages to its host activity through FragmentMessageListener and
 * submits requests whose callbacks it moves onto the UI thread. onAttach casts the host to the
 * listener, and sendMessage passes the fragment's tag with each message. Request creation and the
 * 9009 filter work as in BaseActivity. Results are posted through the host's runOnUiThread and are
 * dropped when the fragment has no activity.
 */
package com.syvivel.lib.ui.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.RequestDispatcher;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.net.ResponseListener;
import com.syvivel.lib.net.ResultCallback;

public abstract class BaseFragment extends Fragment implements
        ResultCallback, ResponseListener {
    private FragmentMessageListener messageListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement FragmentMessageListener. A failed cast is rethrown with a
            // message that names the host.
            messageListener = (FragmentMessageListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement FragmentMessageListener");
        }
    }

    public void sendMessage(int priority, Object obj) {
        // The listener stays null until onAttach runs, and a message sent before then is silently
        // dropped.
        if (messageListener != null) {
            messageListener.onFragmentMessage(this.getTag(), priority, obj);
        }
    }


    public Request createRequest(RequestDispatcher dispatcher, int priority, Object obj) {
        return createRequest(dispatcher, priority, obj, this);
    }

    protected Request createRequest(RequestDispatcher dispatcher, int priority, Object obj, ResponseListener listener) {
        Request msg = new Request();
        msg.setPriority(priority);
        msg.setTag(obj);
        msg.setListener(listener);
        dispatcher.submit(msg);

        return msg;
    }

    @Override
    public void onResponse(Request msg, ResponseData callback) {
        // requests with priority 9009 get no UI callback
        if (msg.getPriority() != 9009) {
            // getActivity() returns null while the fragment is detached. In that case the result
            // is discarded instead of posted.
            if (getActivity() != null) {
                FragmentResultRunnable runnable = new FragmentResultRunnable(this, msg, callback);
                getActivity().runOnUiThread(runnable);
            }
        }
    }

    @Override
    public void onComplete(Request msg, boolean result) {
        if (msg.getPriority() != 9009) {
            if (getActivity() != null) {
                FragmentBooleanRunnable runnable = new FragmentBooleanRunnable(this, msg, result);
                getActivity().runOnUiThread(runnable);
            }
        }

    }

    protected void onResultReceived(Request msg, ResponseData callback) {

    }

    protected void onBooleanResultReceived(Request msg, boolean result) {

    }

    protected void requestData() {
        // Asks the host for data by sending priority 4029 with no payload.
        sendMessage(4029, null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
