/*
 * Fades in round avatar images the first time each URI finishes loading. Later loads of the same
 * URI show without animation. SayAdapter creates one instance and hands it to ImageLoader for
 * every avatar, so the record of seen URIs is shared by all rows of that adapter. A recycled row
 * that shows an already seen avatar therefore does not fade again.
 */
package com.syvivel.app.ui.say.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.syvivel.app.ui.common.view.CircleImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 圆形头像显示监听
 */
public class CircleImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final SayAdapter adapter;
    /**
     * 头像显示过的image url集合
     */
    private final List loadedUrls = Collections
            .synchronizedList(new LinkedList());

    public CircleImageLoadListener(SayAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // A null bitmap skips both steps and leaves the URI unrecorded, so a later successful load
        // can still fade in.
        if (loadedImage != null) {
            CircleImageView circleImage = (CircleImageView) view;
            // contains runs before add, so only the first completion of a given URI is animated;
            // the cast relies on this listener being attached only to the avatar CircleImageView.
            boolean firstDisplay = !this.loadedUrls.contains(imageUri);
            if (firstDisplay) {
                com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(circleImage, 2000);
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
