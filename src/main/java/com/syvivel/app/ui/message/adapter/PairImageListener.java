package com.syvivel.app.ui.message.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.syvivel.app.ui.common.view.CircleImageView;
import com.syvivel.lib.util.universalimageloader.core.assist.FailReason;
import com.syvivel.lib.util.universalimageloader.core.b.b;
import com.syvivel.lib.util.universalimageloader.core.d.c;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Calls b.a only the first time each URI loads through this listener. The avatar view must be a
 * CircleImageView.
 */
public class PairImageListener extends c {
	
	/**
	 * Grows by one entry per distinct URI for as long as the listener lives. contains scans the
	 * list linearly.
	 */
	private final List loadedUris = Collections.synchronizedList(new LinkedList());
	
	final PairAdapter owner;
	
	public PairImageListener(PairAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public void b(String imageUri, View view) {
		super.b(imageUri, view);
	}

	@Override
	public void a(String imageUri, View view, FailReason failReason) {
		super.a(imageUri, view, failReason);
	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		super.a(imageUri, view, loadedImage);
		if (loadedImage != null) {
			CircleImageView imageView = (CircleImageView) view;
			boolean firstDisplay = !loadedUris.contains(imageUri);
			if (firstDisplay) {
				b.a(imageView, 2000);
				loadedUris.add(imageUri);
			}
		}
	}
	
	@Override
	public void a(String imageUri, View view) {
		super.a(imageUri, view);
	}
}
