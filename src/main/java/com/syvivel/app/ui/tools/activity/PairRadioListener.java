/*
 * Switches PairActivity between its three pairing modes when the radio group changes: rb1 selects
 * type 1 (names), rb2 type 2 (birthdays) and rb3 type 3 (choices). Each branch stores the type in
 * pairModel and shows only the matching set1_ll, set2_ll or set3_ll input section.
 */
package com.syvivel.app.ui.tools.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.syvivel.app.R;

class PairRadioListener implements RadioGroup.OnCheckedChangeListener {

	final PairActivity activity;

	PairRadioListener(PairActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each branch hides pair_result_v so a score from another mode is not left on screen.
		if (group.getCheckedRadioButtonId() == R.id.rb1) {
			activity.pairModel.type = 1;
			activity.findViewById(R.id.pair_result_v).setVisibility(View.GONE);
			activity.findViewById(R.id.set1_ll)
					.setVisibility(View.VISIBLE);
			activity.findViewById(R.id.set2_ll).setVisibility(View.GONE);
			activity.findViewById(R.id.set3_ll).setVisibility(View.GONE);
		} else if (group.getCheckedRadioButtonId() == R.id.rb2) {
			activity.pairModel.type = 2;
			activity.findViewById(R.id.pair_result_v).setVisibility(View.GONE);
			activity.findViewById(R.id.set1_ll).setVisibility(View.GONE);
			activity.findViewById(R.id.set2_ll).setVisibility(View.VISIBLE);
			activity.findViewById(R.id.set3_ll).setVisibility(View.GONE);
		} else if (group.getCheckedRadioButtonId() == R.id.rb3) {
			activity.pairModel.type = 3;
			activity.findViewById(R.id.pair_result_v).setVisibility(View.GONE);
			activity.findViewById(R.id.set1_ll).setVisibility(View.GONE);
			activity.findViewById(R.id.set2_ll).setVisibility(View.GONE);
			activity.findViewById(R.id.set3_ll)
					.setVisibility(View.VISIBLE);
		} else {
			activity.pairModel.type = 1;
			activity.findViewById(R.id.pair_result_v).setVisibility(View.GONE);
			activity.findViewById(R.id.set1_ll)
					.setVisibility(View.VISIBLE);
			activity.findViewById(R.id.set2_ll).setVisibility(View.GONE);
			activity.findViewById(R.id.set3_ll).setVisibility(View.GONE);
		}
	}
}
