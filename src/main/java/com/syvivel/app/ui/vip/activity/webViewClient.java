package com.syvivel.app.ui.vip.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens the links of the page in the same WebView.
 */
class webViewClient extends WebViewClient {

	final VipIntroductionActivity activity;

	webViewClient(VipIntroductionActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
