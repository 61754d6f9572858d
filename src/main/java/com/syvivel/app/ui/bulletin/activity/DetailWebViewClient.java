/*
 * Keeps link taps inside the detail page's WebView by loading each URL itself and returning true,
 * which tells the WebView the navigation is handled.
 */
package com.syvivel.app.ui.bulletin.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens the links of the page in the same WebView.
 */
class DetailWebViewClient extends WebViewClient {

	final BulletinDetailActivity activity;

	DetailWebViewClient(BulletinDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
