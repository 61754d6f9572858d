/*
 * Shows a two-button confirmation dialog for an anonymity application aimed at the user id held in
 * UserDataPrefs. Declining, the back key, or agreeing while online each clear that stored id.
 * Agreeing while online sends request 1008 through ApplyAnonymityProcessor with the id, shows the
 * success text and closes. Agreeing offline only shows a network toast.
 */
package com.syvivel.app.ui.message.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.syvivel.app.R;
import com.syvivel.app.db.prefs.UserDataPrefs;
import com.syvivel.app.logic.match.ApplyAnonymityProcessor;
import com.syvivel.lib.ui.activity.BaseActivity;
import com.syvivel.lib.ui.view.common.ToastHelper;
import com.syvivel.lib.util.helper.NetworkUtils;

public class ApplyProcessDailogActivity extends BaseActivity implements View.OnClickListener{

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_dailog_layout);
		initViews();

	}
	

	/**
	 * Fills the shared alert layout with this dialog's texts. Only button2_txt and button3_txt get
	 * click listeners.
	 */
	private void initViews(){
		TextView titleTxt = (TextView)findViewById(R.id.title);
		titleTxt.setText(getResources().getString(R.string.message_apply_anonymity_dailog));
		
		TextView contentTxt = (TextView)findViewById(R.id.content);
		contentTxt.setText(getResources().getString(R.string.message_apply_anonymity_dailog_content));
		
		TextView button2_txt = (TextView)findViewById(R.id.button2_txt);
		button2_txt.setText(getResources().getString(R.string.message_apply_anonymity_dailog_no));
		button2_txt.setOnClickListener(this);
		
		TextView button3_txt = (TextView)findViewById(R.id.button3_txt);
		button3_txt.setText(getResources().getString(R.string.message_apply_anonymity_dailog_agree));
		
		button3_txt.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button2_txt:
			// Declining drops the pending target id before the dialog closes.
			UserDataPrefs.getInstance(this).setApplyZoneUserid("");
			finish();
			break;
		case R.id.button3_txt:
			if(NetworkUtils.isNetworkAvailable(this)){
				// The id must be read here, before the next lines clear it. Reversing that order
				// would send an empty string.
				createRequest(ApplyAnonymityProcessor.getInstance(this), 1008, UserDataPrefs.getInstance(this).getApplyZoneUserid());
				ToastHelper.showToast(this, getResources().getString(R.string.message_apply_anonymity_success), Toast.LENGTH_SHORT);
				UserDataPrefs.getInstance(this).setApplyZoneUserid("");
				finish();
			}else{
				ToastHelper.showToast(this, getResources().getString(R.string.network_not_available), Toast.LENGTH_SHORT);
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Ends the analytics page that onResume starts under the same name.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ApplyProcessDailogActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ApplyProcessDailogActivity");
	}
	
	/**
	 * 监听返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back only clears the id; returning the super result keeps the default back handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: // 返回键
				UserDataPrefs.getInstance(this).setApplyZoneUserid("");
				break;
			default:
				break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
