/*
 * Applies cached bitmaps: each message carries an ImageView whose ImageTag URL keys
 * ChatImageFrameLayout.imageCache, and a live soft reference's bitmap is set and the view resized.
 */
package com.syvivel.app.ui.message.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.syvivel.lib.util.helper.MiscUtils;

import java.lang.ref.SoftReference;

class ImageLoadHandler extends Handler {
	final ChatImageFrameLayout layout;
	ImageLoadHandler(final ChatImageFrameLayout layout){
		this.layout=layout;
	}

	@Override
	public void handleMessage(Message msg) {
		ImageView imageView=(ImageView)msg.obj;
		if(imageView!=null){
			ImageTag imageTag=(ImageTag)imageView.getTag();
			if(imageTag!=null){
				String url=imageTag.url;
				if(!MiscUtils.isBlank(url)){
					SoftReference softReference=(SoftReference)(layout.imageCache.get(url));
					if(softReference!=null){
						Bitmap bitmap=(Bitmap)softReference.get();
						// A cleared soft reference means the bitmap was reclaimed, so the stale
						// entry is removed and the view is left unchanged.
						if(bitmap==null){
							layout.imageCache.remove(url);
						}else{
							imageView.setImageBitmap(bitmap);
							layout.adjustImageSize(imageView,bitmap);
						}
					}
				}
			}
		}
	}
}
