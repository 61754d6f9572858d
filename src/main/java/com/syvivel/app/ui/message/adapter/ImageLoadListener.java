/*
 * Fades in content thumbnails, using the same once-per-URI rule as the avatar listener but with a
 * duration of 0. MessageAdapter passes one shared instance to every content-image displayImage
 * call.
 */
package com.syvivel.app.ui.message.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 列表加载动画
 */
public class ImageLoadListener extends SimpleImageLoadingListener {
    final MessageAdapter adapter;

    /**
     * Holds every thumbnail URI already shown. It is synchronized so completions from loader
     * threads can update it together, and it only grows.
     */
    private final List loadedUrls = Collections.synchronizedList(new LinkedList<String>());

    public ImageLoadListener(MessageAdapter messageAdapter) {
        this.adapter = messageAdapter;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        if (loadedImage != null) {
            // The view is cast to a plain ImageView, which matches the holder's contentImage.
            ImageView imageView = (ImageView) view;
            boolean firstDisplay = !loadedUrls.contains(imageUri);
            if (firstDisplay) {
                // The duration is 0, so the animate call runs on a URI's first load but the image
                // appears at full opacity at once.
                FadeInBitmapDisplayer.animate(imageView, 0);
                loadedUrls.add(imageUri);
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
