package com.syvivel.app.ui.vip.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens the links of the page in the same WebView.
 */
class webClient extends WebViewClient {

	final VipRuleActivity activity;

	webClient(VipRuleActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
