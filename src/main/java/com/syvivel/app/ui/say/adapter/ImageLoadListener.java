package com.syvivel.app.ui.say.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.syvivel.lib.util.universalimageloader.core.assist.FailReason;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 普通图片显示监听
 */
public class ImageLoadListener extends com.syvivel.lib.util.universalimageloader.core.d.c {
    final SayAdapter adapter;

    /**
     * 图片显示过的image url集合
     */
    private final List loadedUrls = Collections
            .synchronizedList(new LinkedList());

    public ImageLoadListener(SayAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Only the first successful display of each URL calls b.b.a with 0. A null bitmap records
     * nothing.
     */
    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        super.a(imageUri, view, loadedImage);
        if (loadedImage != null) {
            // The view must be an ImageView. SayAdapter passes this listener only for picture1 to
            // picture3.
            ImageView image = (ImageView) view;
            boolean firstDisplay = !this.loadedUrls.contains(imageUri);
            if (firstDisplay) {
                com.syvivel.lib.util.universalimageloader.core.b.b.a(image, 0);
                // Entries are never removed. The list grows by one per distinct URL, and contains
                // scans it linearly.
                this.loadedUrls.add(imageUri);
            }
        }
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
    public void a(String imageUri, View view) {
        super.a(imageUri, view);
    }
}
