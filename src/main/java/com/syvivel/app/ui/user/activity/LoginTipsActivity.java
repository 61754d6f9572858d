/*
 * Entry screen offering a choice between login and registration. btn_complete opens LoginActivity
 * and tv_load_registor opens RegOneActivity with no type_extra, both with the right flip
 * animation, while the back button simply finishes this screen.
 */
package com.syvivel.app.ui.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.syvivel.app.R;
import com.syvivel.lib.ui.activity.BaseActivity;

public class LoginTipsActivity extends BaseActivity implements
		View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_tips);
		initTitleBar();
		// The title bar must be set up before the buttons are wired, since both use views from the
		// same layout.
		bindButtons();
	}

	/**
	 * 用来初始化自定义的Actionbar
	 */
	private void initTitleBar() {
		ImageView backImageView = (ImageView) findViewById(R.id.actionbar_back_btn);
		backImageView.setImageResource(R.drawable.back_btn_selector);
		backImageView.setVisibility(View.VISIBLE);
		backImageView.setOnClickListener(this);
		TextView titleText = (TextView) findViewById(R.id.tv_actionbar_custom_title);
		titleText.setText(R.string.first_regist_login);
	}
	
	private void bindButtons() {
		 findViewById(R.id.btn_complete).setOnClickListener(this);
		 findViewById(R.id.tv_load_registor).setOnClickListener(this);
		
	}
	


	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.actionbar_back_btn:
			// Back finishes without a custom transition, unlike the two forward buttons.
			LoginTipsActivity.this.finish();
			break;
		case R.id.btn_complete:
			intent = new Intent(LoginTipsActivity.this,
					LoginActivity.class);
			// This screen stays open under LoginActivity, so backing out of the login returns
			// here.
			startActivity(intent);
			overridePendingTransition(R.anim.flip_right_in,
					R.anim.flip_right_out);
			break;
		case R.id.tv_load_registor:
			intent = new Intent(LoginTipsActivity.this,
					RegOneActivity.class);
			// No type_extra is added, unlike the two registration routes in LoginActivity.
			startActivity(intent);
			overridePendingTransition(R.anim.flip_right_in,
					R.anim.flip_right_out);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Umeng page tracking; onPageEnd here pairs with onPageStart in onResume.
		MobclickAgent.onPageEnd("LoginTipsActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("LoginTipsActivity");
	}
}
