/*
 * Avatar loading listener that one ChatMessageAdapter shares across every row. When ImageLoader
 * completes with a non-null bitmap, it runs FadeInBitmapDisplayer.animate with a 0 ms duration,
 * but only the first time each URI completes. Completed URIs are kept in a synchronized list, so
 * rebinding a row to an avatar that has already loaded skips the animation. The cancelled, failed
 * and started overrides only delegate to the superclass.
 */
package com.syvivel.app.ui.message.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.syvivel.app.ui.common.view.CircleImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AvatarImageListener extends SimpleImageLoadingListener {

	private final List loadedUris = Collections.synchronizedList(new LinkedList());
	
	final ChatMessageAdapter owner;
	
	public AvatarImageListener(ChatMessageAdapter owner) {
		super();
		this.owner = owner;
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
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		if (loadedImage != null) {
			// The view must be a CircleImageView, or this cast throws.
			CircleImageView imageView = (CircleImageView) view;
			boolean firstDisplay = !loadedUris.contains(imageUri);
			if (firstDisplay) {
				FadeInBitmapDisplayer.animate(imageView, 0);
				loadedUris.add(imageUri);
			}
		}
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		super.onLoadingStarted(imageUri, view);
	}
}
