/*
 * Click handler for a location dialog that looks up the stored location and closes the dialog it
 * was given.
 */
package com.syvivel.app;

import android.app.Dialog;
import android.view.View;

import com.syvivel.app.db.prefs.LocationPrefs;

class LocationCheckClickListener
		implements
			android.view.View.OnClickListener {

	final MainActivity activity;

	private final Dialog dialog;

	LocationCheckClickListener(MainActivity mainactivity, Dialog dialog1) {
		activity = mainactivity;
		dialog = dialog1;
	}

	@Override
	public void onClick(View view) {
		// The location is read twice through getInstance, once for latitude and once for
		// longitude; each branch only calls dismiss.
		if (LocationPrefs.getInstance(activity).getLocation().latitude == 0
				&& LocationPrefs.getInstance(activity).getLocation().longitude == 0)
			dialog.dismiss();
		else
			dialog.dismiss();
	}
}
