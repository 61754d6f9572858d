/*
 * Click handler that dismisses the given dialog and then finishes the EditUserInfoActivity it was
 * built with.
 */
package com.syvivel.app.ui.user.activity;

import android.app.Dialog;
import android.view.View;

class DismissAndFinishListener implements View.OnClickListener {
	private final Dialog dialog;
	final EditUserInfoActivity activity;

	DismissAndFinishListener(EditUserInfoActivity editUserInfoActivity, Dialog dialog) {
		this.dialog = dialog;
		activity = editUserInfoActivity;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.finish();
	}
}
