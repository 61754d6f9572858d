/*
 * Image-loading callback that plays a fade-in on an avatar the first time a given URI finishes
 * loading, and skips it on later loads of the same URI, so avatars do not animate again when list
 * rows are recycled and rebound. SayListAdapter creates one instance and passes it on every bind,
 * so the record of shown URIs is shared by all rows and lasts as long as the adapter.
 */
package com.syvivel.app.ui.say.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.syvivel.app.ui.common.view.CircleImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AvatarLoadListener extends SimpleImageLoadingListener {

	final SayListAdapter adapter;
	
	/**
	 * Wrapped in a synchronized list so concurrent callbacks cannot corrupt it; it grows by one
	 * entry per distinct URI and nothing here removes entries.
	 */
	private final List shownUrls = Collections.synchronizedList(new LinkedList());
	
	public AvatarLoadListener (SayListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		// A null bitmap leaves the URI unrecorded, so a later successful load of it still fades
		// in.
		if(null != loadedImage) {
			// The cast relies on the loader target being a CircleImageView, which is the avatar
			// view SayListAdapter passes.
			CircleImageView avator = (CircleImageView)view;
			boolean firstDisplay = !shownUrls.contains(imageUri);
			if (firstDisplay) {
				FadeInBitmapDisplayer.animate(avator, 0);
				shownUrls.add(imageUri);
			}
		}
	}

	/**
	 * The remaining overrides only delegate to the base listener and add no behaviour.
	 */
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
	}
	
}
