/*
 * Writes the image download progress into the ZoneFrameLayout's title view as a whole percentage.
 */
package com.syvivel.app.ui.destine.View;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

// 该方法表示正在加载中，并将进度显示的图片文本更新下
class ZoneProgressListener implements ImageLoadingProgressListener {
	final ZoneFrameLayout frame;

	ZoneProgressListener(ZoneFrameLayout zoneFrameLayout) {
		super();
		this.frame = zoneFrameLayout;
	}

	// Progress of loading image(使用当前加载的文件大小除以文件总大小)
	@Override
	public void onProgressUpdate(final String arg1, final View arg2, final int caret, final int total) {
		// Example: 512 of 2048 bytes gives 25.0, shown as 25%. The cast truncates, so 2047 of 2048
		// shows 99%. With a total of 0, a positive caret gives Infinity, which casts to
		// Integer.MAX_VALUE and shows 100%.
		final double per = caret * 100.0 / total;
		final int iProgress = (int) per;
		// Any value over 100 is shown as 100%.
		if (iProgress <= 100) {
			this.frame.titleView.setText(new StringBuilder(String.valueOf(iProgress)).append("%").toString());
		} else {
			this.frame.titleView.setText("100%");
		}
	}
}
