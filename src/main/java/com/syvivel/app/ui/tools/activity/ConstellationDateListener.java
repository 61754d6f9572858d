/*
 * Writes a date picked in a DatePickerDialog into ConstellationActivity's nameInput, formatted by
 * the birthday_input_format string.
 */
package com.syvivel.app.ui.tools.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.syvivel.app.R;

class ConstellationDateListener implements DatePickerDialog.OnDateSetListener {

	final ConstellationActivity activity;

	ConstellationDateListener(ConstellationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// Picker months start at 0, so March arrives as 2 and is written as 3.
		activity.nameInput.setText(String.format(
				activity.getResources().getString(R.string.birthday_input_format),
				year, (month + 1), day));
	}
}
