/*
 * Fades each avatar in over 2000 ms the first time its URI finishes loading, and shows it without
 * animation on every later load of the same URI. MessageAdapter builds one instance and hands it
 * to every avatar displayImage call, so all rows share the record of URIs already seen.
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

/**
 * 列表加载动画
 */
public class CircleAvatarLoadListener extends SimpleImageLoadingListener {
    final MessageAdapter adapter;

    /**
     * Holds each URI that has already faded in. It is shared by every row and synchronized because
     * the loader may report completion on more than one thread. Entries are only ever added, so a
     * URI fades in once for the adapter's lifetime.
     */
    private final List loadedUrls = Collections.synchronizedList(new LinkedList<String>());

    public CircleAvatarLoadListener(MessageAdapter messageAdapter) {
        this.adapter = messageAdapter;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The cast needs a CircleImageView, which matches the holder's avatar view. A null bitmap
        // skips the fade, and the URI is not recorded, so a later successful load still fades in.
        super.onLoadingComplete(imageUri, view, loadedImage);
        if (loadedImage != null) {
            CircleImageView imageView = (CircleImageView) view;
            // The check comes before the add, so if the same URI is loaded again (for example, a
            // row scrolls back into view), contains is true and no fade runs.
            boolean firstDisplay = !loadedUrls.contains(imageUri);
            if (firstDisplay) {
                FadeInBitmapDisplayer.animate(imageView, 2000);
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
