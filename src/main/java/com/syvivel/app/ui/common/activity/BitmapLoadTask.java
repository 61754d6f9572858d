/*
 * Decodes one local image file, stores the bitmap in the single-image screen's soft-reference
 * cache, and then posts the target view to that screen's handler, which displays the bitmap.
 */
package com.syvivel.app.ui.common.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.widget.ImageView;

import com.syvivel.lib.util.helper.BitmapUtils;
import com.syvivel.lib.util.helper.MiscUtils;

import java.lang.ref.SoftReference;

class BitmapLoadTask implements Runnable {

    final SingleImgActivity activity;
    private String imagePath;
    private ImageView imageView;

    public BitmapLoadTask(SingleImgActivity activity, String imagePath,
	    ImageView imageView) {
	this.activity = activity;
	this.imagePath = imagePath;
	this.imageView = imageView;
    }

    @Override
    public void run() {
	// A blank path, or a decode that returns null, posts no message, so the view keeps whatever it
	// showed.
	if (!MiscUtils.isBlank(imagePath)) {
	    Bitmap bitmap = BitmapUtils.loadCompressedBitmap(imagePath);
	    if (bitmap != null) {
		activity.bitmapCache.put(imagePath, new SoftReference(bitmap));
		Message message = new Message();
		message.obj = imageView;
		activity.handler.sendMessage(message);
	    }
	}
    }
}
