/*
 * Puts a date chosen in FinishInfoActivity's picker into its birthday view, formatted with
 * birthday_says, and saves the shown text as the user's birthday string.
 */
package com.syvivel.app.ui.user.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.syvivel.app.R;

class FinishInfoDateSetListener implements DatePickerDialog.OnDateSetListener {
	final FinishInfoActivity activity;

	FinishInfoDateSetListener(FinishInfoActivity finishInfoActivity) {
		activity = finishInfoActivity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// monthOfYear is zero-based, so January arrives as 0 and is shown as 1.
		activity.birthdayView.setText(String.format(
				activity.getResources().getString(R.string.birthday_says),
				Integer.valueOf(year), Integer.valueOf(monthOfYear + 1), Integer.valueOf(dayOfMonth)));
		activity.user.owner.birthday = activity.birthdayView.getText().toString();
	}
}
