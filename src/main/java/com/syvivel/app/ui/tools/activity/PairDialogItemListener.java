/*
 * Handles a tap in PairDialogActivity's grid: stores the tapped option, returns it with the
 * activity's pairType under result code 5003, and closes the dialog.
 */
package com.syvivel.app.ui.tools.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class PairDialogItemListener implements AdapterView.OnItemClickListener {

	final PairDialogActivity activity;

	PairDialogItemListener(PairDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// position indexes options directly because the adapter rows were built from options in
		// the same order.
		activity.selectedOption = activity.options[position];

		Intent intent = new Intent();
		intent.putExtra("pair_result_extra", activity.selectedOption);
		intent.putExtra("pair_type_extra", activity.pairType);
		activity.setResult(5003, intent);
		activity.finish();
	}
}
