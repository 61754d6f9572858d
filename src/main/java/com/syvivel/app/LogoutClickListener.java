/*
 * Click handler that logs the user out and starts the activity over. It closes the dialog, shows a
 * notice, stops the message service, clears the session and the stored token and password, and
 * restarts the activity last.
 */
package com.syvivel.app;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.app.logic.message.service.XMPPService;
import com.syvivel.lib.ui.view.common.ToastHelper;

class LogoutClickListener implements android.view.View.OnClickListener {

	final MainActivity activity;
	private final Dialog dialog;

	LogoutClickListener(MainActivity mainactivity, Dialog dialog1) {
		activity = mainactivity;
		dialog = dialog1;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		// The two values are passed as the enter and exit animation resources for the transition.
		activity.overridePendingTransition(0x7f04000e, 0x7f04000f);
		ToastHelper.showToast(activity, activity.getResources().getString(
				0x7f0b007b), Toast.LENGTH_SHORT);
		
		// The messaging service is stopped before the session and credentials are cleared.
		Intent intent = new Intent(activity,XMPPService.class);
		activity.stopService(intent);
		activity.clearUserSession();
		MePrefs.getInstance().clearToken();
		MePrefs.getInstance().clearPassword();

		// The restart comes after every clear step, so the new start finds no token or password.
		activity.restartActivity();
	}
}
