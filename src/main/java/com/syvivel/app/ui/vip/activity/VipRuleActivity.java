/*
 * Shows the VIP exchange rules as a fixed web page under a title bar whose back button closes the
 * screen. VipIntegralActivity opens it from both of its rule rows, and the page address is passed
 * through RequestProcessor.edgeUrl before loading.
 */
package com.syvivel.app.ui.vip.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvivel.lib.net.RequestProcessor;
import com.syvivel.app.R;
import com.syvivel.lib.ui.activity.BaseActivity;

public class VipRuleActivity extends BaseActivity implements View.OnClickListener{
	private WebView webView;
	ProgressBar progressBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_rules_activity);
		initTitleBar();
		initWebView();
	}
	
	private void initTitleBar(){
		TextView titleView = (TextView)findViewById(R.id.title_text);
        titleView.setText(R.string.vip_rule_title);
        ImageView backView = (ImageView) findViewById(R.id.imgbtn_left);
        backView.setVisibility(View.VISIBLE);
        backView.setImageResource(R.drawable.nav_icon_back_selector);
        backView.setOnClickListener(this);
	}
	
	private void initWebView(){
        webView = (WebView) findViewById(R.id.web_content);
        progressBar = (ProgressBar) findViewById(R.id.webview_progress);
        webView.setWebViewClient(new webClient(this));
        webView.setWebChromeClient(new ruleChromeClient(this));
        // The page address is fixed, unlike VipIntroductionActivity, which takes its address from
        // an intent extra.
        webView.loadUrl(RequestProcessor.edgeUrl("http://server.example/EdgeServer/edge/vipexchrules.spr"));
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled here; links and taps inside the page are left to the web
		// view and its clients.
		switch(v.getId()){
		default:
			break;
		case R.id.imgbtn_left:
			finish();
			break;
		}
	}
}
