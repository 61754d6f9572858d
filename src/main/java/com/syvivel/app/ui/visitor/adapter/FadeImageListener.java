/*
 * Fades in each avatar bitmap the first time its URI finishes loading and shows it without
 * animation afterwards. VisitorAdapter passes its one instance to every ImageLoader display call,
 * so the record of already shown URIs is shared by all rows.
 */
package com.syvivel.app.ui.visitor.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.syvivel.app.ui.common.view.CircleImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FadeImageListener extends SimpleImageLoadingListener {
	final VisitorAdapter adapter;
	/**
	 * Entries are never removed, so each URI fades at most once while this listener lives.
	 */
	private final List shownUris = Collections
			.synchronizedList(new LinkedList());

	public FadeImageListener(VisitorAdapter adapter2) {
		adapter = adapter2;
	}

	@Override
	public void onLoadingCancelled(String s, View view) {
		super.onLoadingCancelled(s, view);
	}

	@Override
	public void onLoadingFailed(String s, View view, FailReason failreason) {
		super.onLoadingFailed(s, view, failreason);
	}

	@Override
	public void onLoadingComplete(String s, View view, Bitmap bitmap) {
		super.onLoadingComplete(s, view, bitmap);
		// A null bitmap skips the animation, and the view must be a CircleImageView or the cast
		// throws.
		if (bitmap != null) {
			CircleImageView imageView = (CircleImageView) view;
			boolean flag = !shownUris.contains(s);
			if (flag) {
				FadeInBitmapDisplayer.animate(imageView, 2000);
				shownUris.add(s);
			}
		}
	}

	@Override
	public void onLoadingStarted(String s, View view) {
		super.onLoadingStarted(s, view);
	}
}
