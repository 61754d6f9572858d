/*
 * Watches the single-image screen's remote load. When loading starts it shows the progress text.
 * When a non-null bitmap arrives it hides that text and runs a zero-length fade-in, once per uri.
 * Cancel and failure only defer to the base listener.
 */
package com.syvivel.app.ui.common.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class SingleImgLoadListener extends
	com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

    final SingleImgActivity activity;

    SingleImgLoadListener(SingleImgActivity activity) {
	this.activity = activity;
    }

    /**
     * Uris this listener has already shown, wrapped in a synchronized list; since each loadImage
     * call creates a new listener, the once-per-uri rule holds per load request.
     */
    private final List loadedUris = Collections
	    .synchronizedList(new LinkedList());

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	super.onLoadingComplete(imageUri, view, loadedImage);
	if (loadedImage != null) {
	    activity.progressText.setVisibility(View.GONE);
	    // The first completion for a uri gets the fade-in; a later completion with the same uri
	    // just keeps the bitmap the base listener set.
	    boolean firstDisplay = !loadedUris.contains(imageUri);
	    if (firstDisplay) {
		com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(
			(ImageView) view, 0);
		loadedUris.add(imageUri);
	    }
	}
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

	super.onLoadingCancelled(imageUri, view);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	super.onLoadingFailed(imageUri, view, failReason);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
	super.onLoadingStarted(imageUri, view);
	activity.progressText.setVisibility(View.VISIBLE);
    }
}
