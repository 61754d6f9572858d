/*
 * Image-loading callback for the detail screen that fades a loaded image in over 2000 ms the first
 * time its URI completes with a bitmap. Later completions of the same URI show the image without
 * animation. The list of already shown URIs belongs to each listener instance, so a new listener
 * fades every image again. The cancel, failure and start callbacks only defer to the base class.
 */
package com.syvivel.app.ui.say.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.syvivel.app.ui.common.view.CircleImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SayImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

    final SayDetailActivity activity;
    /**
     * Gains one entry per distinct URI that completes with a bitmap, and nothing in this class
     * ever removes entries.
     */
    private final List loadedImageUris = Collections.synchronizedList(new LinkedList());

    public SayImageLoadListener(SayDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String paramString, View paramView, Bitmap paramBitmap) {
        super.onLoadingComplete(paramString, paramView, paramBitmap);
        // A null bitmap has nothing to show, so the URI is not recorded and a later successful
        // load of it still fades in.
        if (paramBitmap != null) {
            // The cast requires every view passed to this listener to be a CircleImageView; any
            // other view type throws ClassCastException here.
            CircleImageView imageView = (CircleImageView) paramView;
            boolean firstDisplay = !loadedImageUris.contains(paramString);
            // Fade in only the first time an image is shown
            if (firstDisplay) {
                com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 2000);
                loadedImageUris.add(paramString);
            }
        }
    }

    @Override
    public void onLoadingCancelled(String paramString, View paramView) {
        super.onLoadingCancelled(paramString, paramView);
    }

    @Override
    public void onLoadingFailed(String paramString, View paramView,
            com.nostra13.universalimageloader.core.assist.FailReason paramFailReason) {
        super.onLoadingFailed(paramString, paramView, paramFailReason);
    }

    @Override
    public void onLoadingStarted(String paramString, View paramView) {
        super.onLoadingStarted(paramString, paramView);
    }
}
