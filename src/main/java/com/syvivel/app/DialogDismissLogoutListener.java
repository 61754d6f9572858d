/*
 * Click handler that closes its dialog and then asks the activity to sync the account.
 */
package com.syvivel.app;

import android.app.Dialog;
import android.view.View;

class DialogDismissLogoutListener implements android.view.View.OnClickListener {
	final MainActivity activity;
	private final Dialog dialog;

	DialogDismissLogoutListener(MainActivity mainactivity, Dialog dialog1) {
		activity = mainactivity;
		dialog = dialog1;
	}

	@Override
	public void onClick(View view) {
		// The dialog is dismissed before the sync starts, so it is already gone whatever the sync
		// does to the activity.
		dialog.dismiss();
		activity.syncAccount();
	}
}
