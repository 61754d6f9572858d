/*
 * Wraps sending broadcasts and registering or unregistering receivers on an Android Context,
 * behind one lazily created instance that keeps no state of its own. Callers pass the Context on
 * every call. Most methods skip the platform call when a needed argument is null instead of
 * throwing.
 */
package com.syvivel.app.logic.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** 广播辅助类 
 */
public class BroadcastHelper {
    private static BroadcastHelper  instance;
	     
    private BroadcastHelper(){
    }
     
    /**
     * Synchronized so that concurrent first calls cannot each build their own instance.
     */
    public static synchronized BroadcastHelper getInstance() {
        if (null == instance) {
        	instance = new BroadcastHelper();
        }
        return instance;
    }
     
    /** 向广播接收者发送广播 */
    public void sendBroadcast(Context context, String action) {
        // The intent carries only the action, so any receiver whose filter matches that action can
        // receive it.
        Intent intent = new Intent(action);
        context.sendBroadcast(intent);
    }
     
    /** 发送广播 */
    public void sendBroadcast(Context context, Intent intent) {
    	if(context != null) {
    		context.sendBroadcast(intent);
    	}
    }
     
    /**
     * 注册一个广播
     * @param context
     * @param action 广播的动作
     * @param broadcast 广播接收器
     */
    public void registerReceiver(Context context, String action,
            BroadcastReceiver broadcast) {
        // The filter matches a single action; use the IntentFilter overload to listen for several.
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        if(context != null && broadcast != null && filter != null) {
        	context.registerReceiver(broadcast, filter);
        }
    }
     
    /** 注册一个广播
     * @param context
     * @param broadcast  广播接收器
     * @param filter 过滤器
     */
    public void registerReceiver(Context context, IntentFilter filter,
            BroadcastReceiver broadcast) {
        if(context != null && broadcast != null && filter != null) {
        	context.registerReceiver(broadcast, filter);
        }
    }
     
    /** 注销（反注册）广播 */
    public void unregisterReceiver(Context context, BroadcastReceiver broadcast) {
    	// Needs the same receiver object that was registered; Android throws
    	// IllegalArgumentException for one that is not registered.
    	if(context != null && broadcast != null) {
    		context.unregisterReceiver(broadcast);
    	}
    }
     
}
