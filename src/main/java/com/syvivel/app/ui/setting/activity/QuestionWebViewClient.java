/*
 * Loads every link of the question page in its own WebView; returning true tells the WebView the
 * navigation has been handled here.
 */
package com.syvivel.app.ui.setting.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens the links of the page in the same WebView.
 */
class QuestionWebViewClient extends WebViewClient {

	final QuestionActivity activity;

	QuestionWebViewClient(QuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
