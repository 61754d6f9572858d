/*
 * Base activity that submits requests to a dispatcher and moves the dispatcher's callbacks onto
 * the UI thread. createRequest builds a Request from a priority and tag, attaches a listener and
 * submits it. onResponse and onComplete wrap each outcome in a runnable posted with runOnUiThread,
 * which then calls the overridable onResultReceived or onBooleanResultReceived hook. A static
 * stack, shared by all instances, records each activity created here; finish removes the calling
 * activity, and finishAll finishes every recorded one.
 */
package com.syvivel.lib.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.RequestDispatcher;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.net.ResponseListener;
import com.syvivel.lib.net.ResultCallback;
import com.syvivel.lib.ui.fragment.FragmentMessageListener;
import com.syvivel.lib.util.log.Logger;

import java.util.Stack;

public abstract class BaseActivity extends FragmentActivity implements
        ResultCallback, ResponseListener, FragmentMessageListener {
    /*
     * 所有已打开的Activity，包含释放掉的父Activity
     */
    private static Stack activityStack = new Stack();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before any content view is set, so this call comes
        // straight after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        activityStack.add(this);

        if (shouldRecordInStack() == false) {

        }
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    /**
     * 当前Activity是否需要记录到activity stack中，默认为true
     */
    protected boolean shouldRecordInStack() {
        return true;
    }

    public Request createRequest(RequestDispatcher dispatcher, int priority, Object obj) {
        Logger.info("devuser", "actionId:" + priority);
        return createRequest(dispatcher, priority, obj, this);
    }

    /**
     * Callbacks go to the given listener, which need not be this activity. The submitted request
     * is returned so callers can compare it with the one passed back to onResponse or onComplete.
     */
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
            ActivityResultRunnable runnable = new ActivityResultRunnable(this, msg, callback);
            runOnUiThread(runnable);
        }
    }

    @Override
    public void onComplete(Request msg, boolean result) {
        if (msg.getPriority() != 9009) {
            ActivityBooleanRunnable runnable = new ActivityBooleanRunnable(this, msg, result);
            runOnUiThread(runnable);
        }
    }

    /**
     * Does nothing by default. When reached through onResponse it runs on the UI thread, so
     * overrides can update views directly.
     */
    protected void onResultReceived(Request msg, ResponseData callback) {

    }

    protected void onBooleanResultReceived(Request msg, boolean result) {

    }

    @Override
    public void onFragmentMessage(String tag, int priority, Object obj) {

    }

    @Override
    public void finish() {
        activityStack.remove(this);
        super.finish();
        // enter and exit animation resources
        overridePendingTransition(2130968592, 2130968593);

    }

    /**
     * 结束所有Activity
     */
    public void finishAll() {
        Stack stack = activityStack;
        // The field is swapped for a fresh stack before the loop because each finish() call
        // removes itself from activityStack. Looping over the detached stack means that removal
        // touches the new, empty stack instead of the list being iterated.
        activityStack = new Stack();
        finishStack(stack);
    }

    private void finishStack(Stack stack) {
        for (int i = 0; i < stack.size(); i++) {
            ((Activity) stack.get(i)).finish();
        }
    }
}
