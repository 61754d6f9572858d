package com.syvivel.app.ui.setting.main;

import android.content.Context;
import android.view.View;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.syvivel.app.R;
import com.syvivel.lib.util.helper.MiscUtils;
import com.syvivel.lib.util.helper.NetworkUtils;

 class SettingUpdateListener implements UmengUpdateListener{
	final SettingFragment fragment;
	SettingUpdateListener(SettingFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		// Hides the spinner on every result. The hint only changes while the fragment is attached,
		// because getResources throws on a detached fragment. Status 0 opens the update dialog while attached,
		// and any other status leaves just the version hint.
		fragment.progressBar.setVisibility(View.GONE);
		if(fragment.isAdded()){
			String hint = fragment.getResources().getString(R.string.version_update_hint, NetworkUtils.getAppVersionName((Context) fragment.getActivity()));
			if(!MiscUtils.isBlank(hint)){
				fragment.hintView.setVisibility(View.VISIBLE);
				fragment.hintView.setHint(hint);
			}
		}
		switch(updateStatus){
		case 0:
			if(fragment.isAdded()){
				UmengUpdateAgent.showUpdateDialog(fragment.getActivity(), updateInfo);
			}
			break;
		default:
			break;
		}
		
	}

}
