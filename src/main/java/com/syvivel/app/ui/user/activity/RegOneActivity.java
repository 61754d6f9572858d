/*
 * Serves as the first step of both registration and password reset: the user enters a phone
 * number, requests a verification code and types it back. readIntent picks the flow from the
 * "type_extra" extra (default 4001), and initTitleBar and initViews then use it for the title, the
 * go-to-login button and prefilling the phone. requestCode sends request 4002 through
 * VerifyProcessor and starts a countdown, and onResultReceived keeps the returned code in
 * serverCode or cancels the countdown on failure. submit compares the typed code with serverCode
 * locally and passes a Me carrying phone and code to RegTwoActivity or ResetPasswordActivity.
 */
package com.syvivel.app.ui.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.syvivel.app.R;
import com.syvivel.app.db.model.user.Me;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.app.logic.user.VerifyProcessor;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.ui.activity.BaseActivity;
import com.syvivel.lib.ui.view.common.ToastHelper;
import com.syvivel.lib.util.helper.MiscUtils;
import com.syvivel.lib.util.helper.NetworkUtils;

public class RegOneActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Created afresh by each setCountingDown(true) call, and stays null until a code has first
	 * been requested.
	 */
	CountDownTimer countDownTimer = null;
	TextView codeButton = null;

	private EditText phoneInput = null;
	private EditText passwordInput = null;

	int codeState = 1;// 1为可获取验证码
	
	/**
	 * 4001 is the registration flow and any other value leads to ResetPasswordActivity. The value
	 * 4008 also prefills the stored user's name and hides the go-to-login button.
	 */
	private int requestType = 4001;
	
	/**
	 * Holds the code returned by the last successful 4002 response. It is empty until then, which
	 * submit treats as no code received.
	 */
	private String serverCode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reg_one_activity);
		// readIntent must come first, since both setup methods branch on requestType.
		readIntent();
		initTitleBar();
		initViews();
	}

	private void readIntent() {
		Intent intent = getIntent();
		requestType = intent.getIntExtra("type_extra", 4001);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_backBtn:
			finish();
			overridePendingTransition(R.anim.login_enter_anim_backforward,
					R.anim.login_exit_anim_backforward);
			break;
		case R.id.titlebar_leftBtn:
			// The title bar's go-to-login button replaces this screen with LoginActivity.
			startActivity(new Intent(this, LoginActivity.class));
			finish();
			overridePendingTransition(R.anim.activity_foreward_in,
					R.anim.activity_foreward_out);
			break;
		case R.id.regone_next:
			submit();
			break;
		case R.id.regone_request_code:
			NetworkUtils.checkNetwork(RegOneActivity.this);
			if (NetworkUtils
					.isNetworkAvailable(RegOneActivity.this) == true) {
				requestCode();
			} else {
				ToastHelper.showToast(RegOneActivity.this, getResources()
						.getString(R.string.open_network),
						Toast.LENGTH_SHORT);
				// Resets the code button only if a countdown already exists; see setCountingDown.
				setCountingDown(false);
			}
			break;
		default:
			break;
		}
	}

	private void submit() {
		String phoneNo = phoneInput.getText().toString();
		String code = passwordInput.getText().toString();

		// Checks run in a fixed order and stop at the first failure: blank phone, malformed phone,
		// blank code, no server code yet, then a mismatch with serverCode.
		if (MiscUtils.isBlank(phoneNo)) {
			ToastHelper.showToast(this,
					getResources().getString(R.string.register_hint_email),
					Toast.LENGTH_SHORT);
		} else if (!MiscUtils.isPhoneNumber(phoneNo)) {
			ToastHelper.showToast(this,
					getResources().getString(R.string.register_hint_email_error),
					Toast.LENGTH_SHORT);
		} else if (MiscUtils.isBlank(code)) {
			ToastHelper
					.showToast(
							this,
							getResources().getString(
									2131427524),
							Toast.LENGTH_SHORT);
		} else if (MiscUtils.isBlank(serverCode)) {
			ToastHelper.showToast(this,
					getResources().getString(R.string.network_request_code),
					Toast.LENGTH_SHORT);
		} else if (!MiscUtils.isEqual(code, serverCode)) {
			ToastHelper
					.showToast(
							this,
							getResources().getString(
									R.string.register_verification_code_error),
							Toast.LENGTH_SHORT);
		} else {
			Intent intent;
			if (requestType == 4001) {
				intent = new Intent(this, RegTwoActivity.class);
			} else {
				intent = new Intent(RegOneActivity.this, ResetPasswordActivity.class);
				// Mode 4011 tells ResetPasswordActivity to log in after the reset instead of
				// clearing the token; its own default is 4010.
				intent.putExtra("resetpassword_extra", 4011);
			}
			Me regInfo = new Me();
			// The phone number travels in name and the typed code in city, and RegTwoActivity and
			// ResetPasswordActivity read this object back from "reg_extra". This screen is not
			// finished, so going back returns here.
			regInfo.name = phoneNo;
			regInfo.city = code;
			intent.putExtra("reg_extra", regInfo);
			startActivity(intent);
			overridePendingTransition(R.anim.activity_foreward_in,
					R.anim.activity_foreward_out);
		}

	}

	private void requestCode() {
		// Requests are ignored unless codeState is 1, so taps have no effect while it holds any
		// other value.
		if (codeState == 1) {
			String phone = phoneInput.getText().toString();
			if (MiscUtils.isBlank(phone)) {
				ToastHelper.showToast(this,
						getResources().getString(R.string.register_hint_email),
						Toast.LENGTH_SHORT);

			} else if (!MiscUtils.isPhoneNumber(phone)) {
				ToastHelper
						.showToast(
								this,
								getResources().getString(
										R.string.register_hint_email_error),
								Toast.LENGTH_SHORT);
			} else {
				Me regInfo = new Me();
				regInfo.name = phone;
				if (requestType == 4001) {
					// status tells the server which flow the code is for: 0 for registration and 1
					// for any other type.
					regInfo.status = 0;
				} else {
					regInfo.status = 1;
				}
				createRequest(VerifyProcessor.getInstance(this),
						4002, regInfo);
				// The countdown starts as soon as the request is sent, before any reply, and the
				// failure branches of onResultReceived cancel it.
				setCountingDown(true);
			}
		}
	}

	private void setCountingDown(boolean isStart) {
		if (isStart) {
			// 120 * 1000L gives 120000 ms, with a 1000 ms step.
			countDownTimer = new CodeCountDownTimer(this, 120 * 1000L, 1000);
			countDownTimer.start();
		} else {
			// When no timer was ever started this branch does nothing, leaving codeState and the
			// button text as they are.
			if (countDownTimer != null) {
				countDownTimer.cancel();
				codeState = 1;
				codeButton.setFocusable(true);
				codeButton.setClickable(true);
				codeButton.setText(getResources().getString(
						R.string.register_request_code));
			}
		}
	}

	private void initViews() {
		codeButton = (TextView) findViewById(R.id.regone_request_code);
		codeButton.setOnClickListener(this);

		phoneInput = (EditText) findViewById(R.id.regone_phone);
		passwordInput = (EditText) findViewById(2131362181);

		// In the 4008 flow, the phone field is prefilled with the stored user's name when that
		// name is not blank.
		if (requestType == 4008) {
			Me me = MePrefs.getInstance().getMe();
			if (me != null) {
				String userName = me.name;
				if (!MiscUtils.isBlank(userName)) {
					phoneInput.setText(userName);
				}
			}
		}

		TextView nextButton = (TextView) findViewById(R.id.regone_next);
		nextButton.setOnClickListener(this);
	}

	private void initTitleBar() {

		ImageView returnButton = (ImageView) findViewById(R.id.titlebar_backBtn);
		returnButton.setImageResource(R.drawable.icons_returnlogo);
		returnButton.setVisibility(View.VISIBLE);
		returnButton.setOnClickListener(RegOneActivity.this);

		TextView titleText = (TextView) findViewById(R.id.titlebar_titleText);
		titleText.setVisibility(View.VISIBLE);

		TextView rightButton = (TextView) findViewById(R.id.titlebar_leftBtn);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(R.string.login_go_login);
		rightButton.setOnClickListener(RegOneActivity.this);

		if (requestType == 4008) {
			titleText.setText(R.string.reg_three_title);
			rightButton.setVisibility(View.GONE);
		} else {
			titleText.setText(R.string.reg_one_title);
			rightButton.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void onResultReceived(Request request, ResponseData responseData) {
		super.onResultReceived(request, responseData);
		switch (request.getPriority()) {
		case 4002:
			if (responseData != null) {
				if (responseData.getCode() == 200) {
					if(responseData.getData() != null){
						// A 200 without data leaves serverCode unchanged, so submit still checks
						// against an earlier code or the empty value.
						serverCode = (String)responseData.getData();
					}
					ToastHelper.showToast(RegOneActivity.this, getResources()
							.getString(R.string.register_get_verification_code),
							Toast.LENGTH_SHORT);
				}else if(responseData.getCode() == 4002){
					setCountingDown(false);
					ToastHelper.showToast(RegOneActivity.this, getResources()
							.getString(R.string.wrong_verification_code),
							Toast.LENGTH_SHORT);
				}else if(responseData.getCode() == 4004){
					setCountingDown(false);
					ToastHelper.showToast(RegOneActivity.this, getResources()
							.getString(R.string.expired_verification_code),
							Toast.LENGTH_SHORT);
				}else if(responseData.getCode() == 5004){
					setCountingDown(false);
					ToastHelper.showToast(RegOneActivity.this, getResources()
							.getString(R.string.register_codes_cancel),
							Toast.LENGTH_SHORT);
				}else{
					// Every failure, including a missing response, cancels the countdown so the
					// user can request a new code.
					ToastHelper.showToast(RegOneActivity.this, getResources()
							.getString(R.string.register_network_busy),
							Toast.LENGTH_SHORT);
					setCountingDown(false);
				}
			} else {
				ToastHelper.showToast(RegOneActivity.this, getResources()
						.getString(R.string.register_network_busy),
						Toast.LENGTH_SHORT);
				setCountingDown(false);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("RegOneActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("RegOneActivity");
	}

}
