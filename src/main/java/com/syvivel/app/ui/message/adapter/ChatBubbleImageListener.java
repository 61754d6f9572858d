/*
 * Completion callback for chat images loaded through ImageLoader. It decodes the bubble mask,
 * composites the loaded bitmap into it with the adapter's drawBubbleMask, makes the image visible
 * and fades it in the first time a URI completes. The adapter creates a new instance for each load
 * request, so the URI list starts empty for every request.
 */
package com.syvivel.app.ui.message.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvivel.app.R;
import com.syvivel.lib.util.helper.BitmapUtils;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class ChatBubbleImageListener extends SimpleImageLoadingListener {

	private final List loadedUris = Collections.synchronizedList(new LinkedList());
	
	final ChatMessageAdapter owner;
	private final LinearLayout bubbleLayout;
	/**
	 * Receives the adapter's comingMsg value: true selects irc_message_item_to_mask and false
	 * selects the right-hand mask.
	 */
	private final boolean isSelf;

	ChatBubbleImageListener(ChatMessageAdapter owner, boolean isSelf, 
			LinearLayout bubbleLayout) {
		this.owner = owner;
		this.isSelf = isSelf;
		this.bubbleLayout = bubbleLayout;
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		// Nothing is drawn or shown for a null bitmap.
		if (loadedImage != null) {
			// draw background
			Bitmap bgBmp = null;
			if (isSelf) {
				bgBmp = BitmapFactory.decodeResource(owner.context.
						getResources(),
						R.drawable.irc_message_item_to_mask);
			} else {
				bgBmp = BitmapFactory.decodeResource(owner.context.
						getResources(),
						R.drawable.irc_message_item_to_right_mask);
			}
			ImageView imageView = (ImageView) view;
			
			owner.drawBubbleMask(bubbleLayout, imageView, bgBmp, 
					BitmapUtils.scaleToFit(loadedImage, bgBmp), isSelf);
			
			imageView.setVisibility(View.VISIBLE);
			
			// The fade runs with a 0 ms duration and only once per URI for this instance.
			boolean firstDisplay = !loadedUris.contains(imageUri);
			
			if (firstDisplay) {
				FadeInBitmapDisplayer.animate(imageView, 0);
				loadedUris.add(imageUri);
			}
		}
	}
}
