/*
 * Settings screen fragment. It routes each settings row to its activity, checks for app updates
 * through UmengUpdateAgent and logs the user out. Many actions branch on whether MePrefs holds a
 * non-blank token. Without one, the user is sent to LoginTipsActivity and the logout row stays
 * hidden. progressBar and hintView are shared with SettingUpdateListener, which hides the spinner
 * and restores the version hint when an update check returns.
 */
package com.syvivel.app.ui.setting.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.syvivel.app.MainActivity;
import com.syvivel.app.R;
import com.syvivel.app.db.dao.message.FriendDao;
import com.syvivel.app.db.model.message.Friend;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.app.db.prefs.UserDataPrefs;
import com.syvivel.app.logic.message.FriendListProcessor;
import com.syvivel.app.logic.message.service.XMPPService;
import com.syvivel.app.ui.message.activity.ChatActivity;
import com.syvivel.app.ui.setting.activity.AboutUsActivity;
import com.syvivel.app.ui.setting.activity.QuestionActivity;
import com.syvivel.app.ui.setting.activity.SearchSettingActivity;
import com.syvivel.app.ui.user.activity.FinishInfoActivity;
import com.syvivel.app.ui.user.activity.LoginTipsActivity;
import com.syvivel.app.ui.user.activity.ResetPasswordActivity;
import com.syvivel.lib.ui.fragment.BaseFragment;
import com.syvivel.lib.ui.view.common.ToastHelper;
import com.syvivel.lib.util.helper.MiscUtils;
import com.syvivel.lib.util.helper.NetworkUtils;

public class SettingFragment extends BaseFragment implements View.OnClickListener{
	ProgressBar progressBar = null;
	TextView hintView = null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.setting,null);
		initViews(view);
		return view;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Issues request 2001 through the base class with FriendListProcessor, before any view
		// exists.
		createRequest(FriendListProcessor.getInstance(getActivity()), 2001,null);
	}
	
	/**
	 * Shows the logout row only when a token is stored. It is re-run in onResume so the row
	 * follows logins made on other screens.
	 */
	private void initLoginItem(View view){
		LinearLayout loginItem = (LinearLayout)view.findViewById(R.id.btn_login);
		loginItem.setOnClickListener(this);
		if(MiscUtils.isBlank(MePrefs.getInstance().getMe().token)){
			loginItem.setVisibility(View.GONE);
		}else{
			loginItem.setVisibility(View.VISIBLE);
		}
	}
	
	private void initViews(View view){
		initLoginItem(view);
		((RelativeLayout)view.findViewById(R.id.item_1)).setOnClickListener(this);
		((RelativeLayout)view.findViewById(R.id.item_2)).setOnClickListener(this);
		((RelativeLayout)view.findViewById(R.id.item_3)).setOnClickListener(this);
		((LinearLayout)view.findViewById(R.id.item_4)).setOnClickListener(this);
		((RelativeLayout)view.findViewById(R.id.item_6)).setOnClickListener(this);
		((RelativeLayout)view.findViewById(R.id.item_7)).setOnClickListener(this);
		
		CheckBox msgTipSetting  = (CheckBox)view.findViewById(R.id.item_5_setting);
		// The saved value is applied before the listener is attached, so this initial setChecked
		// does not write back to prefs.
		msgTipSetting.setChecked(UserDataPrefs.getInstance(getActivity()).isMsgTipSetting());
		msgTipSetting.setOnCheckedChangeListener(new SettingCheckListener(this));

		hintView = (TextView)view.findViewById(R.id.update_error_hint);
		// The hint shows the version_update_hint text filled in with the app's version name.
		hintView.setHint(String.format(getResources().getString(R.string.version_update_hint), NetworkUtils.getAppVersionName((Context) getActivity())));
		progressBar = (ProgressBar)view.findViewById(R.id.titlebar_progressbar);
	}
	
	/**
	 * Opens MainActivity with a left-slide transition. The current activity is not finished here.
	 */
	private void goToMain(){
		Intent intent = new Intent(getActivity(), MainActivity.class);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Sets the exit animation, then finishes the host activity.
		case R.id.titlebar_button_back:
			getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			getActivity().finish();
			break;
		case R.id.item_1:
			// Three outcomes: no token opens LoginTipsActivity, a token without an avatar URL
			// opens FinishInfoActivity, and otherwise ResetPasswordActivity opens with code 4010
			// and the current user as extras.
			if(MiscUtils.isBlank(MePrefs.getInstance().getMe().token)){
				startActivity(new Intent(getActivity(),LoginTipsActivity.class));
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}else{
				if(MiscUtils.isBlank(MePrefs.getInstance().getMe().avatarUrl)){
					startActivity(new Intent(getActivity(), FinishInfoActivity.class));
					getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}else{
					Intent i = new Intent(getActivity(), ResetPasswordActivity.class);
					i.putExtra("resetpassword_extra", 4010);
					i.putExtra("reg_extra", MePrefs.getInstance().getMe());
					startActivity(i);
					getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
			}
			break;
		case R.id.item_2:
			getActivity().startActivity(new Intent(getActivity(),SearchSettingActivity.class));
			getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.item_3:
			getActivity().startActivity(new Intent(getActivity(),AboutUsActivity.class));
			getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.item_4:
			// Shows the spinner and hides the hint until SettingUpdateListener reports back.
			progressBar.setVisibility(View.VISIBLE);
			hintView.setVisibility(View.GONE);
			// Auto-popup is turned off and the listener is registered before update(). As a
			// result, only SettingUpdateListener shows the dialog, and it does so when the status
			// is 0.
			UmengUpdateAgent.setUpdateAutoPopup(false);
			UmengUpdateAgent.setUpdateListener(new SettingUpdateListener(this));
			UmengUpdateAgent.update(getActivity());
			break;
		case R.id.item_6:
			getActivity().startActivity(new Intent(getActivity(),QuestionActivity.class));
			getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.item_7:
			if(MiscUtils.isBlank(MePrefs.getInstance().getMe().token)){
				startActivity(new Intent(getActivity(),LoginTipsActivity.class));
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}else{
				// Looks up the friend with user id "10000" in the local FriendDao. If there is no
				// such record, the click does nothing.
				Friend yuandian = FriendDao.getInstance().findByUserId("10000");
				if(yuandian!=null){
					Intent intent = new Intent(getActivity(), ChatActivity.class);
					intent.putExtra("friend_msg_extra", yuandian);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
			}
			break;
		// Logout order: toast, stop XMPPService, requestData while the token is still stored,
		// clear the token, then open MainActivity.
		case R.id.btn_login:
			getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			ToastHelper.showToast(getActivity(), getResources().getString(R.string.disconnect_server), Toast.LENGTH_SHORT);
			Intent stopXmppIntent = new Intent(getActivity(),XMPPService.class);
			getActivity().stopService(stopXmppIntent);
			requestData();
			MePrefs.getInstance().clearToken();
			goToMain();
			break;
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Ends the analytics page opened in onResume, under the same page name.
		MobclickAgent.onPageEnd("SettingFragment"); 
	}

	@Override
	public void onResume() {
		super.onResume();
		// getView() is non-null here because onCreateView has already returned the layout.
		initLoginItem(getView());
		MobclickAgent.onPageStart("SettingFragment"); 
	}

}
