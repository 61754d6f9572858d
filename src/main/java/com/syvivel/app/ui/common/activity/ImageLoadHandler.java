/*
 * Finishes what a bitmap load task starts: it takes the view from the message, reads the path from
 * that view's ImageTag and shows the cached bitmap for that path. It runs on the looper of the
 * thread that built it.
 */
package com.syvivel.app.ui.common.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.syvivel.lib.util.helper.MiscUtils;

import java.lang.ref.SoftReference;

class ImageLoadHandler extends Handler {

    final SingleImgActivity activity;

    ImageLoadHandler(SingleImgActivity activity) {
	super();
	this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
	ImageView imageView = (ImageView) (msg.obj);
	if (imageView != null) {
	    ImageTag imageTag = (ImageTag) imageView.getTag();
	    if (imageTag != null) {
		String url = imageTag.path;
		if (!MiscUtils.isBlank(url)) {
		    SoftReference ref = (SoftReference) activity.bitmapCache
			    .get(url);
		    if (ref != null) {
			Bitmap bitmap = (Bitmap) ref.get();
			// The collector cleared the soft reference, so the stale entry is dropped and the view
			// stays as it was.
			if (bitmap == null) {
			    activity.bitmapCache.remove(url);
			} else {
			    imageView.setImageBitmap(bitmap);
			}
		    }
		}
	    }
	}
    }

}
