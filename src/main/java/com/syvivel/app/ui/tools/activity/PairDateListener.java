/*
 * Receives a date from the picker that PairActivity opens and writes it, formatted by
 * birthday_input_format, into the first or second birthday view, chosen by the type given at
 * construction.
 */
package com.syvivel.app.ui.tools.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.syvivel.app.R;

class PairDateListener implements DatePickerDialog.OnDateSetListener {

	final PairActivity activity;
	private final int dialogType;

	PairDateListener(PairActivity activity, int type) {
		this.activity = activity;
		this.dialogType = type;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// Types other than 1 and 2 leave both views untouched; months are 0-based, hence month +
		// 1.
		if (dialogType == 1) {
			activity.firstDateView.setText(String.format(activity.getResources()
					.getString(R.string.birthday_input_format), year, (month + 1), day));
			return;
		}else if (dialogType == 2) {
			activity.secondDateView.setText(String.format(activity.getResources()
					.getString(R.string.birthday_input_format), year, (month + 1), day));
			return;
		}
	}
}
