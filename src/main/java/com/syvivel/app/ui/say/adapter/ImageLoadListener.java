/*
 * Tracks which content-picture URIs have completed with a bitmap, and runs
 * FadeInBitmapDisplayer.animate with a 0 ms duration on the first completion of each. SayAdapter
 * shares one instance across every picture slot of every row, so the record of seen URIs spans the
 * whole list.
 */
package com.syvivel.app.ui.say.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 普通图片显示监听
 */
public class ImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final SayAdapter adapter;

    /**
     * 图片显示过的image url集合
     */
    private final List loadedUrls = Collections
            .synchronizedList(new LinkedList());

    public ImageLoadListener(SayAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // Null bitmaps are ignored and not recorded; the cast to ImageView holds because the
        // adapter attaches this listener only to picture1 to picture3.
        if (loadedImage != null) {
            ImageView image = (ImageView) view;
            boolean firstDisplay = !this.loadedUrls.contains(imageUri);
            if (firstDisplay) {
                com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(image, 0);
                this.loadedUrls.add(imageUri);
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
