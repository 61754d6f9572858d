/*
 * Saves the message-tip checkbox state to UserDataPrefs each time the user toggles it.
 */
package com.syvivel.app.ui.setting.main;

import android.widget.CompoundButton;

import com.syvivel.app.db.prefs.UserDataPrefs;

 class SettingCheckListener implements CompoundButton.OnCheckedChangeListener{
	final SettingFragment fragment;
	SettingCheckListener(SettingFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// The value is written on every change, with no extra confirmation step.
		UserDataPrefs.getInstance(fragment.getActivity()).setMsgTipSetting(isChecked);
		
	}

}
