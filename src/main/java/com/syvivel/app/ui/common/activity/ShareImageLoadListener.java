/*
 * Image-load callback for ShareActivity whose only job is to keep the loaded bitmap as the
 * activity's thumbnail.
 */
package com.syvivel.app.ui.common.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

class ShareImageLoadListener implements
	com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

    final ShareActivity activity;

    ShareImageLoadListener(ShareActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	// Start, failure and cancel do nothing, so after those outcomes thumbnail keeps whatever value
	// it had before.
	activity.thumbnail = loadedImage;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

}
