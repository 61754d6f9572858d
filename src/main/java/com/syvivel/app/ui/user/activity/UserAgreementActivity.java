/*
 * Shows the user agreement. A bundled HTML asset loads into a WebView below a title bar, and the
 * bar's back image goes through onBackPressed. The title bar's edit layout is hidden, and pause
 * and resume report this page's start and end to Umeng analytics.
 */
package com.syvivel.app.ui.user.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.syvivel.app.R;
import com.syvivel.lib.ui.activity.BaseActivity;

public class UserAgreementActivity extends BaseActivity implements View.OnClickListener {
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_agreement);
		initViews();
		initWebView();
	}

	private void initWebView() {
		webView = (WebView) findViewById(R.id.webview_content);
		webView.loadUrl("file:///android_asset/user_agreement.html");
	}

	private void initViews() {
		ImageView backButton = (ImageView) findViewById(R.id.btn_back_iv);
		backButton.setVisibility(View.VISIBLE);
		backButton.setImageResource(R.drawable.back_iv_default);
		backButton.setOnClickListener(this);

		TextView titleView = (TextView) findViewById(R.id.title_name_tv);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(R.string.user_protocol_title);

		LinearLayout editLayout = (LinearLayout) findViewById(R.id.title_edit_layout);
		editLayout.setVisibility(View.GONE);
		// A GONE view takes no clicks, and onClick's default case would ignore this id anyway.
		editLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back goes through onBackPressed, so it closes the screen the same way as the system back
		// key.
		case R.id.btn_back_iv:
			onBackPressed();
			break;

		default:
			break;
		}
	}

	/**
	 * The page name must be the same in onPageStart and onPageEnd for Umeng to pair them into one
	 * visit duration.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("UserAgreementActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("UserAgreementActivity");
	}

}
