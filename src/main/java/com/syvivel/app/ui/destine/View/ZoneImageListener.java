/*
 * Drives a ZoneFrameLayout's progress text and image from image-loader events. The title view is
 * shown when loading starts and hidden on completion, cancellation or failure. On a successful
 * load the image view is shown and its height set to the screen width. It fades in only the first
 * time a given URI completes, which the list of loaded URIs tracks across calls.
 */
package com.syvivel.app.ui.destine.View;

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

class ZoneImageListener extends SimpleImageLoadingListener {
	/**
	 * Grows by one entry for each distinct URI that completes with a bitmap, and entries are never
	 * removed, so each URI fades in at most once for this listener.
	 */
	private final List loadedUrls = Collections.synchronizedList(new LinkedList());
	final ZoneFrameLayout frame;

	ZoneImageListener(ZoneFrameLayout zoneFrameLayout) {
		super();
		this.frame = zoneFrameLayout;
	}

	// 加载完成，隐藏进度文本并首次显示时做淡入动画
	@Override
	public void onLoadingComplete(String s, View v, Bitmap b) {
		boolean first;
		super.onLoadingComplete(s, v, b);
		this.frame.titleView.setVisibility(View.GONE);
		// With a null bitmap only the progress text is hidden, and the image view keeps its
		// previous visibility.
		if (b == null) {
			return;
		}
		this.frame.image.setVisibility(View.VISIBLE);
		ImageView idv = (ImageView) v;
		// The height is forced to the screen width whatever the bitmap's own size.
		idv.getLayoutParams().height = ScreenUtil.screenWidth;
		idv.setVisibility(View.VISIBLE);
		if (this.loadedUrls.contains(s)) {
			first = false;
		} else {
			first = true;
		}
		// The fade lasts 2000 ms; a later load of the same URI shows the bitmap at once.
		if (first) {
			com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(idv, 2000);
			this.loadedUrls.add(s);
		}
	}

	// 加载取消
	@Override
	public void onLoadingCancelled(String s, View view) {
		super.onLoadingCancelled(s, view);
		this.frame.titleView.setVisibility(View.GONE);
	}

	// 加载失败
	@Override
	public void onLoadingFailed(String s, View view, FailReason reason) {
		super.onLoadingFailed(s, view, reason);
		this.frame.titleView.setVisibility(View.GONE);
	}

	// 开始加载，显示进度文本
	@Override
	public void onLoadingStarted(String s, View view) {
		super.onLoadingStarted(s, view);
		this.frame.titleView.setVisibility(View.VISIBLE);
	}
}
