/*
 * Shows the single-image screen's download progress as a whole percentage in its progress text.
 */
package com.syvivel.app.ui.common.activity;

import android.view.View;

class LoadProgressListener implements
	com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener {

    final SingleImgActivity activity;

    LoadProgressListener(SingleImgActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
	// For example, current 512 and total 2048 give 25. A total of 0 makes the double division
	// infinite or NaN, which the cast turns into Integer.MAX_VALUE (shown as 100%) or 0.
	int progress = (int) ((current * 100.0) / total);
	if (progress <= 100) {
	    activity.progressText.setText(progress + "%");
	} else {
	    activity.progressText.setText("100%");
	}
    }
}
