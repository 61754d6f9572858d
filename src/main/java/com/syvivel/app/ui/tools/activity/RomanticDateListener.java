/*
 * Formats the date chosen in a DatePickerDialog and writes it into the activity's firstNameView,
 * using a string resource as the format.
 */
package com.syvivel.app.ui.tools.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class RomanticDateListener implements DatePickerDialog.OnDateSetListener {
    final RomanticActivity activity;

    RomanticDateListener(RomanticActivity firstDatePickListener) {
        this.activity = firstDatePickListener;
    }

    /**
     * The picker counts months from zero, so j + 1 turns month index 0 into 1 before the year,
     * month and day are formatted.
     */
    public void onDateSet(DatePicker datePicker, int i, int j, int k) {
        activity.firstNameView.setText(String.format(activity.getResources().getString(0x7f0b00e5), new Object[]{
            Integer.valueOf(i), Integer.valueOf(j + 1), Integer.valueOf(k)
        }));
    }
}
