/*
 * Click handler that only dismisses the dialog it was given and leaves the EditUserInfoActivity
 * open.
 */
package com.syvivel.app.ui.user.activity;

import android.app.Dialog;
import android.view.View;

class DismissListener implements View.OnClickListener {
	private final Dialog dialog;
	final EditUserInfoActivity activity;

	DismissListener(EditUserInfoActivity editUserInfoActivity, Dialog dialog) {
		this.dialog = dialog;
		activity = editUserInfoActivity;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
