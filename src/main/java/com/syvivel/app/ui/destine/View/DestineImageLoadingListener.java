/*
 * Image-loader callback for DestineCircleImageView. When a load finishes with a bitmap whose URI
 * has not finished before, it fades the view in over 1000 ms, passes the view to the owner's
 * floatAround and records the URI. The other callbacks only call through to the superclass.
 */
package com.syvivel.app.ui.destine.View;

import android.graphics.Bitmap;
import android.view.View;

import com.syvivel.app.ui.common.view.CircleImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class DestineImageLoadingListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

    final DestineCircleImageView owner;

    //保存所有的urls
    private final List loadedUrls = Collections.synchronizedList(new LinkedList());

    public DestineImageLoadingListener(DestineCircleImageView owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);

        //图片不为空
        if (loadedImage != null) {
            // The cast holds because bind loads into the owner itself, which is a CircleImageView.
            CircleImageView imageView = (CircleImageView) view;
            // The record lives for this listener's lifetime, so a repeat load of the same URI
            // skips the fade and does not add the view to the container a second time.
            boolean firstDisplay = !loadedUrls.contains(imageUri);
            if (firstDisplay) {
                //这个是/开源库里面的
                com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 1000);
                owner.floatAround(imageView);
                // The URI is recorded after floatAround, so it stays unrecorded if floatAround
                // throws.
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
