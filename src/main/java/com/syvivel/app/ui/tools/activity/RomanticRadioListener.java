/*
 * Sets RomanticActivity's romanticModel.code from the checked gender button: "w" for female_sex
 * and "m" otherwise, which is also the default set by initModel.
 */
package com.syvivel.app.ui.tools.activity;

import android.widget.RadioGroup;

import com.syvivel.app.R;

class RomanticRadioListener implements RadioGroup.OnCheckedChangeListener {

	final RomanticActivity activity;

	RomanticRadioListener(RomanticActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// 男
		if (group.getCheckedRadioButtonId() == R.id.male_sex) {
			activity.romanticModel.code = "m";
		}
		// 女
		else if (group.getCheckedRadioButtonId() == R.id.female_sex) {
			activity.romanticModel.code = "w";
		} else {
			activity.romanticModel.code = "m";
		}

	}
}
