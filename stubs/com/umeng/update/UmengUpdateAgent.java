/*
 * Stand-in for Umeng's update check (com.umeng.update.UmengUpdateAgent): there is no update
 * server here, so update() answers "no update" (status 1) to the listener, and nothing is shown.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	/** Status codes as the callers read them: 0 has an update, 1 has none. */
	public static final int STATUS_UPDATE = 0;
	public static final int STATUS_NO_UPDATE = 1;

	private static UmengUpdateListener listener;

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateUIStyle(int style) {
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	public static void update(Context context) {
		if (listener != null) {
			// Answered inside this call; the SDK answers after querying its server in the
			// background.
			listener.onUpdateReturned(STATUS_NO_UPDATE, null);
		}
	}

	public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
	}

	public static void showUpdateNotification(Context context, UpdateResponse updateInfo) {
	}
}
