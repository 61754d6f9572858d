/*
 * Click handler that closes its dialog and opens the system location settings screen, falling back
 * to the general settings screen when the first cannot be started.
 */
package com.syvivel.app;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

class LocationSettingsClickListener
		implements
			android.view.View.OnClickListener {

	final MainActivity activity;
	private final Dialog dialog;

	LocationSettingsClickListener(MainActivity mainactivity, Dialog dialog1) {
		activity = mainactivity;
		dialog = dialog1;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();

		/*
		 * 尝试启动GPS定位界面，失败时改为启动系统设置界面
		 */
		Intent intent = new Intent();
		// FLAG_ACTIVITY_NEW_TASK is kept on the same Intent for both tries, because only the
		// action is swapped when falling back.
		intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			// If the general settings screen also fails to start, the exception is dropped and the
			// click does nothing more.
			intent.setAction("android.settings.SETTINGS");
			try {
				activity.startActivity(intent);
			} catch (Exception e) {
			}

		}
	}
}
