/*
 * Finishes a SayFrameLayout load once ImageLoader delivers the bitmap. When type is 1 it resizes
 * the image view to the screen width at the bitmap's aspect ratio. It then shows the image, hides
 * the progress text and fades the image in the first time a URI appears. The cancel, fail and
 * start callbacks only defer to the superclass.
 */
package com.syvivel.app.ui.say.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.syvivel.lib.util.helper.ScreenUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

 class SayImageLoadListener extends SimpleImageLoadingListener{
	final SayFrameLayout layout;
	/**
	 * Holds the URIs this instance has already faded in. SayFrameLayout makes a new listener for
	 * every load, so this list starts empty each time.
	 */
	private final List loadedUris = Collections.synchronizedList(new LinkedList());
	private final int type;
	SayImageLoadListener(SayFrameLayout layout,int type){
		this.layout = layout;
		this.type=type;
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		// A null bitmap changes nothing: the progress text stays visible and the image is not
		// revealed.
		if(loadedImage!=null){
			ImageView imgView = (ImageView)view;
			int currentWidth=0;
			int currentHeight=0;
			currentHeight = loadedImage.getHeight();
			currentWidth = loadedImage.getWidth();
			if(type==1){
				// fill the screen width and keep the image's aspect ratio
				float ratio = (float)(ScreenUtil.screenWidth * 1.0 / currentWidth);
				// For a 540x300 bitmap on a 1080-wide screen, ratio is 2.0, so the height becomes
				// 600 and the width 1080.
				int w = (int)(currentHeight*ratio);
				imgView.getLayoutParams().height = w;
				imgView.getLayoutParams().width = ScreenUtil.screenWidth;
				imgView.setVisibility(View.VISIBLE);
			}
			// Once the image shows, the percentage text is hidden.
			layout.imageView.setVisibility(View.VISIBLE);
			layout.textView.setVisibility(View.GONE);
			
			// Only the first completion for a URI within this listener triggers
			// FadeInBitmapDisplayer.animate with duration 0.
			boolean firstDisplay = !loadedUris.contains(imageUri);
			if (firstDisplay) {
				FadeInBitmapDisplayer.animate(imgView, 0);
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
	}

	
}
