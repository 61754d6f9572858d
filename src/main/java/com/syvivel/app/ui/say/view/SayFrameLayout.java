/*
 * Frame that holds an image and a progress text for one picture. init inflates the layout, looks
 * up both child views and builds the image-loader options. loadImage either decodes a local file
 * directly, or hands the URL to ImageLoader. In the second case, SayProgressListener writes
 * percentages into textView, and SayImageLoadListener sizes and reveals imageView and hides the
 * text once the bitmap arrives.
 */
package com.syvivel.app.ui.say.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvivel.app.R;
import com.syvivel.lib.util.helper.ScreenUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SayFrameLayout extends FrameLayout {
	private DisplayImageOptions imageOptions = null;
	private FrameLayout contentView = null;
	ImageView imageView = null;
	TextView textView = null;
	
	public SayFrameLayout(Context context) {
		super(context);
		init();
	}

	public SayFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public SayFrameLayout(Context context, AttributeSet attrs) {
		// Passes defStyle 0, so all three constructors end in init.
		this(context, attrs,0);
	}

	private void init(){
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent and then added as this frame's only child.
		contentView =(FrameLayout) inflater.inflate(R.layout.say_pic_tip, null);
		this.addView(contentView);
		imageView = (ImageView)contentView.findViewById(R.id.say_imageview);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		textView =(TextView)contentView.findViewById(R.id.say_textview);
		ScreenUtil.resetDensity(getContext());
		// The same placeholder is shown while loading, for an empty URI and on failure.
		// resetViewBeforeLoading clears the previous bitmap first. RGB_565 drops alpha and uses 2
		// bytes per pixel, where ARGB_8888 uses 4.
		imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_message_pic_bg)
		.showImageForEmptyUri(R.drawable.ic_message_pic_bg)
		.showImageOnFail(R.drawable.ic_message_pic_bg)
		.resetViewBeforeLoading(true)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}
	
	public void loadImage(String url,int fileType,int type){
		// fileType 1 treats url as a local path and decodes it on the calling thread. No listeners
		// run here, so textView and visibility are left unchanged. A failed decode yields null and
		// clears the image.
		if(fileType==1){
			imageView.setImageBitmap(BitmapFactory.decodeFile(url));
		}else{
			// Each call builds fresh listeners. type decides whether SayImageLoadListener resizes
			// the view to the screen width.
			ImageLoader.getInstance().displayImage(url, imageView, imageOptions,new SayImageLoadListener(this,type),new SayProgressListener(this));
		}
	}
	
}
