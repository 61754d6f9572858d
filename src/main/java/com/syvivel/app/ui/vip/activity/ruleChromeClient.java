package com.syvivel.app.ui.vip.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Copies the WebView load progress into the activity's progress bar.
 */
class ruleChromeClient extends WebChromeClient {

	final VipRuleActivity activity;

	ruleChromeClient(VipRuleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			activity.progressBar.setVisibility(View.GONE);
		} else {
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.progressBar.setProgress(newProgress);
		}
	}
}
