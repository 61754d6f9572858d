/*
 * Shows one bulletin passed from BulletinActivity. onCreate reads it from the intent first,
 * because both the title bar and the web view read its fields. The page at the bulletin's url
 * loads into a WebView whose DetailChromeClient drives the progress bar. onResume starts the
 * analytics page timing and onPause ends it.
 */
package com.syvivel.app.ui.bulletin.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.syvivel.app.R;
import com.syvivel.app.db.model.bulletin.Bulletin;
import com.syvivel.lib.ui.activity.BaseActivity;
import com.syvivel.lib.util.helper.MiscUtils;

public class BulletinDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private WebView webView;
	private Bulletin bulletin;

	/**
	 * Package-private so DetailChromeClient can show, hide and update it.
	 */
	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.q_and_a);
		readIntent();
		initTitleBar();
		initWebView();
	}

	/**
	 * 获取Intent传递的数据
	 */
	private void readIntent() {
		if (null != getIntent()) {
			// Stays null if the extra is missing; initTitleBar and initWebView both check for
			// that.
			bulletin = (Bulletin) getIntent().getSerializableExtra(
					"bulletine_extra");
		}
	}

	private void initWebView() {
		webView = (WebView) findViewById(R.id.webView);
		progressBar = (ProgressBar) findViewById(R.id.detai_progress);
		webView.setWebViewClient(new DetailWebViewClient(this));
		webView.setWebChromeClient(new DetailChromeClient(this));
		// Nothing is loaded when the bulletin is absent or its url is blank.
		if (null != bulletin && !MiscUtils.isBlank(bulletin.url))
			webView.loadUrl(bulletin.url);
	}

	private void initTitleBar() {
		ImageView backBtn = (ImageView) this.findViewById(R.id.commbar_back_ib);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setImageResource(R.drawable.v2_icon_back);
		backBtn.setOnClickListener(this);

		TextView title = (TextView) this.findViewById(R.id.commbar_title_tv);
		title.setVisibility(View.VISIBLE);
		// A missing bulletin or blank title keeps the title text from the layout.
		if (null != bulletin && !MiscUtils.isBlank(bulletin.title)) {
			title.setText(bulletin.title);
		}
		LinearLayout questionLy = (LinearLayout) this
				.findViewById(R.id.commbar_right_action_ly);
		// The right-hand action area is hidden on this screen.
		questionLy.setVisibility(View.GONE);
		questionLy.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.commbar_back_ib:
			// The back button behaves like the system back key.
			onBackPressed();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// onPause and onResume pair the page end and start under the same name, QuestionActivity.
		MobclickAgent.onPageEnd("QuestionActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("QuestionActivity");
	}

}
