package com.syvivel.app.ui.destine.View;

import android.graphics.Bitmap;
import android.view.View;

import com.syvivel.app.ui.common.view.CircleImageView;
import com.syvivel.lib.util.universalimageloader.core.assist.FailReason;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class DestineImageLoadingListener extends com.syvivel.lib.util.universalimageloader.core.d.c {

    final DestineCircleImageView owner;

    //保存所有的urls
    private final List loadedUrls = Collections.synchronizedList(new LinkedList());

    public DestineImageLoadingListener(DestineCircleImageView owner) {
        this.owner = owner;
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        super.a(imageUri, view, loadedImage);

        //图片不为空
        if (loadedImage != null) {
            CircleImageView imageView = (CircleImageView) view;
            // Only the first successful load of a URI starts the float. floatAround adds the view
            // to bezierView, and a second add would throw.
            boolean firstDisplay = !loadedUrls.contains(imageUri);
            if (firstDisplay) {
                //这个是/开源库里面的
                com.syvivel.lib.util.universalimageloader.core.b.b.a(imageView, 1000);
                owner.floatAround(imageView);
                // The URI is recorded after floatAround, so if floatAround throws, the URI is not
                // marked.
                loadedUrls.add(imageUri);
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
