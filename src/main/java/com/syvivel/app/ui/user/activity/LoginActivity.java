/*
 * Signs the user in with a phone number and password and sends them to the next screen.
 * attemptLogin checks the fields, clears stored user data, shows the progress panel and sends
 * request 4003 through LoginProcessor. On code 200, onResultReceived requests 11002 from
 * VipResultProcessor, then opens FinishInfoActivity when the stored Me has no nickname, or
 * MainActivity otherwise, calling finishAll either way. Other codes each show their own toast. The
 * register links open RegOneActivity with type_extra 4001 or 4008.
 */
package com.syvivel.app.ui.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.syvivel.app.MainActivity;
import com.syvivel.app.R;
import com.syvivel.app.db.DatabaseHelperManager;
import com.syvivel.app.db.model.user.Me;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.app.db.prefs.UserDataPrefs;
import com.syvivel.app.logic.user.LoginProcessor;
import com.syvivel.app.logic.vip.VipResultProcessor;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.ui.activity.BaseActivity;
import com.syvivel.lib.ui.view.common.ToastHelper;
import com.syvivel.lib.util.helper.MiscUtils;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	// 用户手机号
	private EditText phoneInput = null;
	// 用户的密码
	private EditText passwordInput = null;
	// 进度条布局
	private LinearLayout progressLayout = null;
	// 注册按钮标签
	private TextView registerLink = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// 初始化标题栏以及手机号和密码的相关布局
		initTitleBar();
		// initViews fills the fields from the stored Me and wires the register link; initTitleBar
		// wires the back, register and login buttons.
		initViews();
	}
	

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.actionbar_back_btn:
			// Back closes this screen with the left flip animation.
			LoginActivity.this.finish();
			overridePendingTransition(R.anim.flip_left_in, R.anim.flip_left_out);
			break;
		case R.id.btn_complete:
			// 尝试登陆
			attemptLogin();
			break;
		// Opens RegOneActivity with type_extra 4008 and keeps this screen open underneath.
		case R.id.tv_mobile_change_bind:
			intent = new Intent(LoginActivity.this, RegOneActivity.class);
			intent.putExtra("type_extra", 4008);
			startActivity(intent);
			overridePendingTransition(R.anim.flip_right_in,
					R.anim.flip_right_out);
			break;
		// Opens RegOneActivity with type_extra 4001 and closes this screen.
		case R.id.actionbar_right_btn:
			// 跳转注册页面
			intent = new Intent(LoginActivity.this, RegOneActivity.class);
			intent.putExtra("type_extra", 4001);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.flip_right_in,
					R.anim.flip_right_out);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResultReceived(Request request, ResponseData result) {
		super.onResultReceived(request, result);
		Intent intent;
		switch (request.getPriority()) {
			case 4003:
				// 进度条消失
				progressLayout.setVisibility(View.GONE);
				if (null != result) {
					if (result.getCode() == 200) {
						// 请求会员是否有特权服务
						createRequest(VipResultProcessor.getInstance(this),
								11002,
								null);
						// The nickname is read from the Me held by MePrefs after the login reply.
						// In this branch the next screen starts before finishAll; in the other,
						// finishAll runs first and finish() is called explicitly.
						if (MiscUtils.isBlank(MePrefs.getInstance().getMe().owner.nickname)) {
						    //第一次登陆
							intent = new Intent(LoginActivity.this,
									FinishInfoActivity.class);
							startActivity(intent);
							overridePendingTransition(R.anim.flip_right_in,
									R.anim.flip_right_out);
							onLoginSucceeded();
						} else {
							//已经登陆过
							onLoginSucceeded();
							intent = new Intent(LoginActivity.this,
									MainActivity.class);
							startActivity(intent);
							overridePendingTransition(R.anim.slide_in_right,
									R.anim.slide_out_right);
							finish();
						}
					} else if (result.getCode() == 400) {
						// 密码错误
						ToastHelper.showToast(LoginActivity.this, getResources().getString(R.string.passwordError), Toast.LENGTH_SHORT);
					} else if (result.getCode() == 404) {
						// 用户不存在
						ToastHelper.showToast(LoginActivity.this, getResources().getString(R.string.userDoseNotExist), Toast.LENGTH_SHORT);
					} else if (result.getCode() == 5007) {
						// 用户已被禁言
						ToastHelper.showToast(LoginActivity.this, getResources().getString(R.string.prohibitUserSpeech), Toast.LENGTH_SHORT);
					} else if (result.getCode() == 500) {
						// 请重试
						ToastHelper.showToast(LoginActivity.this, getResources().getString(R.string.pleaseTryAgain), Toast.LENGTH_SHORT);
					} else if (result.getCode() == 4002) {
						// 请求失败
						ToastHelper.showToast(LoginActivity.this, getResources().getString(R.string.requestFailed), Toast.LENGTH_SHORT);
					} else if (result.getCode() == 4006) {
						// 接口故障
						ToastHelper.showToast(LoginActivity.this, getResources().getString(R.string.interfacelFailure), Toast.LENGTH_SHORT);
					} else if (result.getCode() == 4004) {
						ToastHelper.showToast(LoginActivity.this, getResources().getString(R.string.userOtherPlace), Toast.LENGTH_SHORT);
					} else {
						// Any code not matched above gets the generic "login again" toast.
						ToastHelper.showToast(LoginActivity.this, getResources().getString(R.string.errorloginAgain), Toast.LENGTH_SHORT);
					}
				} else {
					// A null reply is treated as a network error.
					ToastHelper.showToast(LoginActivity.this, getResources().getString(R.string.InternetError), Toast.LENGTH_SHORT);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * The login screens behind this one are done once the user is in.
	 */
	private void onLoginSucceeded() {
		finishAll();
	}

	/**
	 * 判断用户名和密码的合法性,进行http登陆
	 */
	private void attemptLogin() {
		// Both inputs are trimmed, so text made only of spaces counts as blank.
		String phoneString = phoneInput.getText().toString().trim();
		String passWordString = passwordInput.getText().toString().trim();
		// The checks run in order (blank phone, bad phone format, blank password); the first one
		// that fails shows a toast and nothing is sent.
		if (MiscUtils.isBlank(phoneString)) {
			ToastHelper.showToast(LoginActivity.this, getResources().getString(R.string.nullError), Toast.LENGTH_SHORT);
		} else if (!MiscUtils.isPhoneNumber(phoneString)) {
			// 手机号错误
			ToastHelper.showToast(LoginActivity.this, getResources().getString(R.string.phoneNumberError), Toast.LENGTH_SHORT);
		} else if (MiscUtils.isBlank(passWordString)) {
			ToastHelper.showToast(LoginActivity.this, getResources().getString(R.string.nullError), Toast.LENGTH_SHORT);
		} else {
			// 清除旧的用户数据
			DatabaseHelperManager.getInstance().closeDatabase();
			UserDataPrefs.getInstance(LoginActivity.this)
					.clearInstance();
			MePrefs.getInstance().clearAll();
			progressLayout.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.loadingProgress_Text))
					.setText(R.string.Logging);
			// The request's Me carries the credentials: name holds the phone number and avatarUrl
			// holds the password, the same fields initViews reads back to fill the form.
			Me user = new Me();
			user.name = phoneString;
			user.avatarUrl = passWordString;
			createRequest(LoginProcessor.getInstance(this),
					4003, user);
		}
	}
	
	/**
	 * 初始化手机号和密码的相关布局
	 */
	private void initViews() {
		phoneInput = (EditText) findViewById(R.id.edit_regm_area_code_phone);
		passwordInput = (EditText) findViewById(R.id.et_login_password);
		// Fills the form from the stored Me; this is skipped when getMe returns null, and each
		// field is filled only when its stored value is not blank.
		Me me = MePrefs.getInstance().getMe();
		if (null != me) {
			String name = me.name;
			String pwd = me.avatarUrl;
			if (!MiscUtils.isBlank(name)) {
				// 电话号码
				phoneInput.setText(name);
			}
			if (!MiscUtils.isBlank(pwd)) {
				// 密码
				passwordInput.setText(pwd);
			}
		}
		progressLayout = (LinearLayout) findViewById(R.id.progressLayout);
		registerLink = (TextView) findViewById(R.id.tv_mobile_change_bind);
		// This link leads to the type 4008 branch in onClick.
		registerLink.setOnClickListener(this);
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		// 返回按钮
		ImageView leftActionBarButton = (ImageView) findViewById(R.id.actionbar_back_btn);
		leftActionBarButton.setImageResource(R.drawable.back_btn_selector);
		leftActionBarButton.setVisibility(View.VISIBLE);
		leftActionBarButton.setOnClickListener(this);
		// Actionbar title
		TextView titleText = (TextView) findViewById(R.id.tv_actionbar_custom_title);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(R.string.login);

		// 注册按钮
		TextView registerTextView = (TextView) findViewById(R.id.actionbar_right_btn);
		// The right title button leads to the type 4001 registration branch, which also closes
		// this screen.
		registerTextView.setVisibility(View.VISIBLE);
		registerTextView.setText(R.string.Register);
		registerTextView.setOnClickListener(this);
		// 登录按钮
		TextView loginButton = (TextView) findViewById(R.id.btn_complete);
		// The login button runs attemptLogin.
		loginButton.setOnClickListener(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Umeng page tracking; onPageEnd here pairs with onPageStart in onResume.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("LoginActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("LoginActivity");
	}

}
