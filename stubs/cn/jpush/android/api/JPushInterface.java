/*
 * Stand-in for the JPush SDK (cn.jpush.android.api.JPushInterface): the push service can't be had
 * here. Tags are kept in memory and the callback answers success; nothing is sent anywhere.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";

	private static final Set<String> tags = new LinkedHashSet<String>();
	private static int latestNotificationNumber;

	public static void setDebugMode(boolean debug) {
	}

	/**
	 * Does nothing in this stub; in JPush, init starts the push service.
	 */
	public static void init(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void reportNotificationOpened(Context context, String msgId) {
	}

	public static void setLatestNotificationNumber(Context context, int number) {
		latestNotificationNumber = number;
	}

	/**
	 * Here the callback runs at once on the caller's thread with code 0; in JPush the result comes
	 * later, once the push server has answered.
	 */
	public static synchronized void setTags(Context context, Set<String> newTags, TagAliasCallback callback) {
		tags.clear();
		if (newTags != null) {
			tags.addAll(newTags);
		}
		if (callback != null) {
			callback.gotResult(0, null, Collections.unmodifiableSet(new LinkedHashSet<String>(tags)));
		}
	}

	public static synchronized Set<String> getTags() {
		return new LinkedHashSet<String>(tags);
	}
}
