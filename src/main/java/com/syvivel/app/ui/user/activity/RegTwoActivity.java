/*
 * Forms the second registration step: it receives the Me built by RegOneActivity, adds a nickname
 * and password, and sends it as request 4001 through RegisterProcessor. readIntent loads that
 * object before the views are wired, and the result comes back through onResultReceived keyed by
 * the same 4001. On success it closes the local database, clears UserDataPrefs and opens
 * FinishInfoActivity. On failure it hides the loading panel and shows a toast naming the error.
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
import com.syvivel.app.R;
import com.syvivel.app.db.DatabaseHelperManager;
import com.syvivel.app.db.model.user.Me;
import com.syvivel.app.db.prefs.UserDataPrefs;
import com.syvivel.app.logic.user.RegisterProcessor;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.ui.activity.BaseActivity;
import com.syvivel.lib.ui.view.common.ToastHelper;
import com.syvivel.lib.util.helper.MiscUtils;

public class RegTwoActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Carries the phone number in name and the verification code in city from RegOneActivity.
	 * onClick writes into this object, so the screen needs the "reg_extra" extra.
	 */
	private Me regInfo = null;

	private EditText nameInput = null;
	private EditText passwordInput = null;
	private LinearLayout loadingLayout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reg_two_activity);
		readIntent();
		initTitleBar();
		initViews();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_leftBtn:
			// Opens LoginActivity and removes this screen from the back stack.
			startActivity(new Intent(this, LoginActivity.class));
			finish();
			overridePendingTransition(R.anim.activity_foreward_in,
					R.anim.activity_foreward_out);
			break;
		case 2131361878:
			// Closes only this screen with the backward transition, returning to the previous one.
			finish();
			overridePendingTransition(R.anim.login_enter_anim_backforward,
					R.anim.login_exit_anim_backforward);
			break;
		case R.id.reg_two_agreement:
			// The agreement opens on top without finishing this screen, so the entered fields are
			// kept.
			startActivity(new Intent(this, UserAgreementActivity.class));
			overridePendingTransition(R.anim.activity_foreward_in,
					R.anim.activity_foreward_out);
			break;
		case R.id.regtwo_next:
			String name = nameInput.getText().toString();
			String password = passwordInput.getText().toString();

			if (MiscUtils.isBlank(name)) {
				ToastHelper.showToast(
						this,
						getResources().getString(
								R.string.register_hint_nickname),
						Toast.LENGTH_SHORT);
			} else if (MiscUtils.isBlank(password)) {
				ToastHelper
						.showToast(
								this,
								getResources().getString(
										R.string.register_hint_password),
								Toast.LENGTH_SHORT);
			} else {
				// The nickname goes into owner.nickname and the password into avatarUrl, so the
				// request carries phone, code, nickname and password together. The loading panel
				// stays up until the reply.
				loadingLayout.setVisibility(View.VISIBLE);
				regInfo.owner.nickname = name;
				regInfo.avatarUrl = password;
				createRequest(RegisterProcessor.getInstance(this),
						4001, regInfo);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResultReceived(Request request, ResponseData responseData) {
		super.onResultReceived(request, responseData);
		switch (request.getPriority()) {
		case 4001:
			if (responseData.getCode() == 200) {
				// Closes the local database and clears the UserDataPrefs instance before moving on
				// to FinishInfoActivity; this screen itself stays on the back stack.
				DatabaseHelperManager.getInstance().closeDatabase();
				UserDataPrefs.getInstance(RegTwoActivity.this)
						.clearInstance();
				loadingLayout.setVisibility(View.GONE);
				startActivity(new Intent(this, FinishInfoActivity.class));
				overridePendingTransition(R.anim.activity_foreward_in,
						R.anim.activity_foreward_out);
			} else {
				// Every failure hides the loading panel. Codes 406, 4002 and 4004 have their own
				// messages, and any other code shows the password-error text.
				if (responseData.getCode() == 406) {
					loadingLayout.setVisibility(View.GONE);
					ToastHelper.showToast(RegTwoActivity.this, getResources()
							.getString(R.string.session_invalid),
							Toast.LENGTH_SHORT);
				} else if (responseData.getCode() == 4002) {
					loadingLayout.setVisibility(View.GONE);
					ToastHelper.showToast(RegTwoActivity.this, getResources()
							.getString(R.string.wrong_verification_code),
							Toast.LENGTH_SHORT);
				} else if (responseData.getCode() == 4004) {
					loadingLayout.setVisibility(View.GONE);
					ToastHelper.showToast(RegTwoActivity.this, getResources()
							.getString(R.string.expired_verification_code),
							Toast.LENGTH_SHORT);
				} else {
					loadingLayout.setVisibility(View.GONE);
					ToastHelper.showToast(RegTwoActivity.this, getResources()
							.getString(R.string.user_reset_password_error),
							Toast.LENGTH_SHORT);
				}
			}
			break;

		default:
			break;
		}
	}

	private void initViews() {
		nameInput = (EditText) findViewById(R.id.regtwo_name);
		passwordInput = (EditText) findViewById(R.id.regone_password);
		TextView agreement = (TextView) findViewById(R.id.reg_two_agreement);
		agreement.setOnClickListener(this);

		loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
	}

	/**
	 * Must run before initViews and any click, since regInfo is only set here.
	 */
	private void readIntent() {
		Intent intent = getIntent();
		regInfo = intent.getParcelableExtra("reg_extra");
	}

	private void initTitleBar() {
		TextView titleText = (TextView) findViewById(R.id.titlebar_titleText);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(R.string.reg_two_title);
		
		ImageView returnButton = (ImageView) findViewById(R.id.titlebar_backBtn);
		returnButton.setVisibility(View.VISIBLE);
		returnButton.setImageResource(R.drawable.icons_returnlogo);
		returnButton.setOnClickListener(this);

		TextView rightButton = (TextView) findViewById(R.id.titlebar_leftBtn);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(R.string.login_go_login);
		rightButton.setOnClickListener(RegTwoActivity.this);
		
		
		TextView nextButton = (TextView) findViewById(R.id.regtwo_next);
		nextButton.setOnClickListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("RegTwoActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("RegTwoActivity");
	}
}
