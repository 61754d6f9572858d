package com.syvivel.app.ui.user.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.syvivel.app.R;

/**
 * Relationship option 0 sets the label from genderNames[0], stores emotional 0, marks only the first view
 * as checked, then closes the dialog.
 */
class FirstOptionClickListener implements View.OnClickListener {
	final EditUserInfoActivity activity;
	private final TextView firstView;
	private final Dialog dialog;
	private final TextView thirdView;
	private final TextView secondView;

	FirstOptionClickListener(EditUserInfoActivity editUserInfoActivity, TextView firstView, TextView secondView, TextView thirdView, Dialog dialog) {
		activity = editUserInfoActivity;
		this.firstView = firstView;
		this.secondView = secondView;
		this.thirdView = thirdView;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		TextView genderValue = (TextView) activity.findViewById(R.id.sex_content_textview);
		genderValue.setText(activity.genderNames[0]);
		// The relationship code (emotional) equals the genderNames index used above.
		activity.currentMe.owner.emotional = 0;
		// The three option listeners set icons in step so exactly one option shows checked.
		firstView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.man_check_icon, 0);
		secondView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.not_check_icon, 0);
		thirdView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.not_check_icon, 0);
		dialog.dismiss();
	}
}
