/*
 * Sets a new password for the account carried in the "reg_extra" Me, then either signs the user
 * out or logs straight back in. readIntent also reads "resetpassword_extra", defaulting to 4010,
 * while RegOneActivity passes 4011. The new password is sent as request 4009 through
 * ResetPasswordProcessor, and onResultReceived acts on the reply: mode 4010 clears the token and
 * restarts at MainActivity, while other modes clear local data and send login request 4003 with
 * the same Me. A successful login then requests 11002 from VipResultProcessor and opens
 * FinishInfoActivity or MainActivity, depending on whether the stored birthday is blank.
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
import com.syvivel.app.db.model.user.Me;
import com.syvivel.app.db.prefs.MePrefs;
import com.syvivel.app.db.prefs.UserDataPrefs;
import com.syvivel.app.db.DatabaseHelperManager;
import com.syvivel.app.logic.user.LoginProcessor;
import com.syvivel.app.logic.user.ResetPasswordProcessor;
import com.syvivel.app.logic.vip.VipResultProcessor;
import com.syvivel.lib.net.Request;
import com.syvivel.lib.net.ResponseData;
import com.syvivel.lib.ui.activity.BaseActivity;
import com.syvivel.lib.ui.view.common.ToastHelper;
import com.syvivel.lib.util.helper.MiscUtils;

public class ResetPasswordActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Carries the phone number in name and the code in city from RegOneActivity. The new password
	 * is written into avatarUrl, and the same object is reused for the login request.
	 */
	private Me regInfo = null;
	private EditText newPasswordInput = null;

	private LinearLayout loadingLayout = null;
	private TextView loadingText = null;
	/**
	 * 4010 signs the user out after a reset; any other value, such as RegOneActivity's 4011, logs
	 * in again.
	 */
	private int resetMode = 4010;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reg_three_activity);
		readIntent();
		initTitleBar();
		initViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_backBtn:
			finish();
			break;
		case R.id.regtwo_next:
			String newPassword = newPasswordInput.getText().toString();
			if (MiscUtils.isBlank(newPassword)) {
				ToastHelper.showToast(ResetPasswordActivity.this, getResources()
						.getString(R.string.register_hint_password),
						Toast.LENGTH_SHORT);
			} else {
				// The loading panel shown here stays visible through the reset and, in login mode,
				// through the follow-up login. It is hidden by a failed 4009, by success in mode
				// 4010, or by any 4003 reply.
				regInfo.avatarUrl = newPassword;
				loadingLayout.setVisibility(View.VISIBLE);
				loadingText.setText(R.string.settings_change_wait);
				createRequest(ResetPasswordProcessor.getInstance(ResetPasswordActivity.this),
						4009, regInfo);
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
		case 4003:
			// The panel is hidden for every login outcome, including a null response, which shows
			// the no-network toast.
			loadingLayout.setVisibility(View.GONE);
			if (responseData != null) {
				if (responseData.getCode() == 200) {
					createRequest(VipResultProcessor.getInstance(this),
							11002, null);
					// A blank birthday in the stored Me sends the user to FinishInfoActivity,
					// otherwise to MainActivity; both branches finish this screen.
					Me me = MePrefs.getInstance().getMe();
					if(MiscUtils.isBlank(me.owner.birthday)){
						startActivity(new Intent(ResetPasswordActivity.this,
								FinishInfoActivity.class));
						overridePendingTransition(R.anim.activity_foreward_in,
								R.anim.activity_foreward_out);
						finish();
					} else {
						startActivity(new Intent(ResetPasswordActivity.this,
								MainActivity.class));
						overridePendingTransition(R.anim.activity_foreward_in,
								R.anim.activity_foreward_out);
						finish();
					}
				} else if (responseData.getCode() == 400) {
					// Each known failure code maps to its own message. Unknown codes show the
					// busy-network text, and the user stays here with the panel hidden.
					ToastHelper.showToast(ResetPasswordActivity.this, getResources()
							.getString(R.string.common_account_error),
							Toast.LENGTH_SHORT);
				} else if (responseData.getCode() == 404) {
					ToastHelper.showToast(ResetPasswordActivity.this, getResources()
							.getString(R.string.common_account_unactive),
							Toast.LENGTH_SHORT);
				} else if (responseData.getCode() == 5007) {
					ToastHelper.showToast(ResetPasswordActivity.this, getResources()
							.getString(R.string.common_device_error),
							Toast.LENGTH_SHORT);
				} else if (responseData.getCode() == 500) {
					ToastHelper.showToast(ResetPasswordActivity.this, getResources()
							.getString(R.string.common_local_token),
							Toast.LENGTH_SHORT);
				} else if (responseData.getCode() == 4002) {
					ToastHelper.showToast(ResetPasswordActivity.this, getResources()
							.getString(R.string.wrong_verification_code),
							Toast.LENGTH_SHORT);
				} else if (responseData.getCode() == 4006) {
					ToastHelper.showToast(ResetPasswordActivity.this, getResources()
							.getString(R.string.user_reset_unauth),
							Toast.LENGTH_SHORT);
				} else if (responseData.getCode() == 4004) {
					ToastHelper.showToast(ResetPasswordActivity.this, getResources()
							.getString(R.string.expired_verification_code),
							Toast.LENGTH_SHORT);
				} else {
					ToastHelper.showToast(ResetPasswordActivity.this, getResources()
							.getString(R.string.register_network_busy),
							Toast.LENGTH_SHORT);
				}
			} else {
				ToastHelper.showToast(ResetPasswordActivity.this, getResources()
						.getString(R.string.common_no_network),
						Toast.LENGTH_SHORT);
			}
			break;

		case 4009:
			if (responseData.getCode() == 200) {
				if (resetMode == 4010) {
					loadingLayout.setVisibility(View.GONE);
					// In mode 4010 the token is cleared, every activity is finished through
					// finishAll, and MainActivity is started afresh.
					MePrefs.getInstance().clearToken();
					ToastHelper.showToast(this, getResources().getString(
							R.string.settings_reset_password_loginout),
							Toast.LENGTH_SHORT);
					finishAll();
					startActivity(new Intent(this, MainActivity.class));
					overridePendingTransition(R.anim.activity_foreward_in,
							R.anim.activity_foreward_out);
				} else {
					loadingText.setText(R.string.common_login);
					// 清除缓存信息
					DatabaseHelperManager.getInstance().closeDatabase();
					UserDataPrefs.getInstance(ResetPasswordActivity.this)
							.clearInstance();
					createRequest(LoginProcessor.getInstance(this),
							4003, regInfo);
				}
			} else {
				// Failures of 4009 hide the panel and go to showErrorMessage, which has its own
				// code table.
				loadingLayout.setVisibility(View.GONE);
				showErrorMessage(responseData);
			}
			break;
		default:
			break;
		}
	}

	private void initViews() {
		newPasswordInput = (EditText) findViewById(R.id.regone_password);
		loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
		loadingText = (TextView) findViewById(R.id.loading_text);
	}

	private void readIntent() {
		Intent getIntent = getIntent();
		regInfo = getIntent.getParcelableExtra("reg_extra");
		resetMode = getIntent.getIntExtra("resetpassword_extra", 4010);
	}

	private void initTitleBar() {
		TextView titleText = (TextView) findViewById(R.id.titlebar_titleText);
		titleText.setText(R.string.reg_three_title);

		ImageView returnButton = (ImageView) findViewById(R.id.titlebar_backBtn);
		returnButton.setVisibility(View.VISIBLE);
		returnButton.setImageResource(R.drawable.icons_returnlogo);
		returnButton.setOnClickListener(this);

		// The secondary left button is registered for clicks but hidden.
		LinearLayout leftButton = (LinearLayout) findViewById(R.id.titlebar_sub_leftBtn);
		leftButton.setOnClickListener(this);
		leftButton.setVisibility(View.GONE);

		TextView rightButton = (TextView) findViewById(R.id.regtwo_next);
		rightButton.setOnClickListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ResetPasswordActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ResetPasswordActivity");
	}

	private void showErrorMessage(ResponseData responseData) {
		// Unlike the 4003 table, 406 has a message here, and every unlisted code shows the generic
		// request error.
		if (responseData.getCode() == 4002) {
			ToastHelper.showToast(this,
					getResources().getString(R.string.wrong_verification_code),
					Toast.LENGTH_SHORT);
		} else if (responseData.getCode() == 4006) {
			ToastHelper.showToast(this,
					getResources().getString(R.string.user_reset_unauth),
					Toast.LENGTH_SHORT);
		} else if (responseData.getCode() == 4004) {
			ToastHelper.showToast(this,
					getResources().getString(R.string.expired_verification_code),
					Toast.LENGTH_SHORT);
		} else if(responseData.getCode() == 406){
			ToastHelper.showToast(this,
					getResources().getString(R.string.user_code_error),
					Toast.LENGTH_SHORT);
		}else {
			ToastHelper.showToast(this,
					getResources().getString(R.string.request_error),
					Toast.LENGTH_SHORT);
		}
	}
}
