/*
 * Reports WebView load progress to the progress bar of BulletinDetailActivity. The bar is hidden
 * once a load reaches 100 and shown again when a later load reports less.
 */
package com.syvivel.app.ui.bulletin.activity;

import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class DetailChromeClient extends WebChromeClient {

	final BulletinDetailActivity activity;

	DetailChromeClient(BulletinDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {// 加载完毕，隐藏进度条
			activity.progressBar.setVisibility(View.GONE);
		} else {// 加载中，显示进度条
			// Shows the bar again if an earlier finished load had hidden it.
			if (activity.progressBar.getVisibility() == View.GONE)
				activity.progressBar.setVisibility(View.VISIBLE);
			activity.progressBar.setProgress(newProgress);// 更新进度
		}
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		// Returning true marks console messages as handled, so WebView does not log them itself.
		return true;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}

}
