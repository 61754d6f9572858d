/*
 * Handles a date picked for EditUserInfoActivity. It writes the date into the birthday text view
 * using the birthday_says format, copies that shown text into the current user's birthday, and
 * stores the DeviceUtil-parsed form in birthdayValue.
 */
package com.syvivel.app.ui.user.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.syvivel.app.R;
import com.syvivel.lib.util.helper.DeviceUtil;

class EditDateSetListener implements DatePickerDialog.OnDateSetListener {
	final EditUserInfoActivity activity;

	EditDateSetListener(EditUserInfoActivity editUserInfoActivity) {
		activity = editUserInfoActivity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		TextView biView = (TextView) activity.findViewById(R.id.birthday_textview);
		// DatePicker months are zero-based, so +1 shows March (2) as 3.
		biView.setText(String.format(activity.getResources().getString(R.string.birthday_says), Integer.valueOf(year), Integer.valueOf(monthOfYear + 1), Integer.valueOf(dayOfMonth)));
		// The birthday is read back from the view, so the stored string matches the formatted text
		// on screen.
		activity.currentMe.owner.birthday = ((TextView) activity.findViewById(R.id.birthday_textview)).getText().toString();
		activity.currentMe.owner.birthdayValue = DeviceUtil.parseDate(activity.currentMe.owner.birthday);
	}
}
