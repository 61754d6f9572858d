/*
 * A chat image bubble that inflates a layout holding an image and a description text, and sizes
 * the image view from a bitmap's dimensions relative to the screen. A per-instance map from URL to
 * soft bitmap references is read by ImageLoadHandler, which sets a cached bitmap and then calls
 * adjustImageSize.
 */
package com.syvivel.app.ui.message.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvivel.app.R;
import com.syvivel.lib.util.helper.ScreenUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.HashMap;

public class ChatImageFrameLayout extends FrameLayout {
	private DisplayImageOptions imageLoader=null;
	private FrameLayout contentView=null;
	private ImageView imageView=null;
	private TextView textView=null;
	/**
	 * Keyed by URL with SoftReference values; ImageLoadHandler drops entries whose bitmap has been
	 * reclaimed.
	 */
	protected HashMap imageCache=new HashMap();
	private Handler handler=new ImageLoadHandler(this);
	public ChatImageFrameLayout(Context context,AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public ChatImageFrameLayout(Context context,AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	private void initView(){
		LayoutInflater mInflater=(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView=(FrameLayout)mInflater.inflate(R.layout.chat_image_layout, null);
		addView(contentView);
		imageView=(ImageView)contentView.findViewById(R.id.image_view);
		// FIT_XY stretches the bitmap to whatever size adjustImageSize sets, so the aspect ratio
		// holds only because both sides share one divisor.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		textView=(TextView)contentView.findViewById(R.id.picture_desc);
		ScreenUtil.resetDensity(getContext());
		imageLoader=new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_launcher)
		.showImageForEmptyUri(R.drawable.ic_launcher)
		.showImageOnFail(R.drawable.ic_launcher)
		.resetViewBeforeLoading(true)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}

	// Shrinks the view to the bitmap size divided by a factor picked from the screen size
	final void adjustImageSize(ImageView imageView,Bitmap bitmap){
		int scaledSize=0;
		int h=bitmap.getHeight();
		int w=bitmap.getWidth();
		int height=ScreenUtil.screenHeight;
		int width=ScreenUtil.screenWidth;
		// Portrait or square bitmaps are banded by fifths of screen height, giving divisor 1 to 5,
		// and 6 at or past full height; with height 1920 and h=1000 the band is [768,1152),
		// divisor 3, so 500x1000 becomes 166x333.
		if(h>=w){
			if(h>=0&&h<(int)(height*1.0/5.0)){
				scaledSize=1;
			}else if(h>=(int)(height*1.0/5.0)&&h<(int)(height*2.0/5.0)) {
				scaledSize=2;
			}else if(h>=(int)(height*2.0/5.0)&&h<(int)(height*3.0/5.0)) {
				scaledSize=3;
			}else if(h>=(int)(height*3.0/5.0)&&h<(int)(height*4.0/5.0)) {
				scaledSize=4;
			}else if(h>=(int)(height*4.0/5.0)&&h<(int)(height*5.0/5.0)) {
				scaledSize=5;
			}else {
				scaledSize=6;
			}
		}else{
			// Landscape bitmaps use thirds of screen width, 1 to 3, and 4 past full width; with
			// width 1080 and w=800 the band is [720,1080), divisor 3.
			if(w>=0&&w<(int)(width*1.0/3.0)){
				scaledSize=1;
			}else if(w>=(int)(width*1.0/3.0)&&w<(int)(width*2.0/3.0)) {
				scaledSize=2;
			}else if(w>=(int)(width*2.0/3.0)&&w<(int)(width*3.0/3.0)) {
				scaledSize=3;
			}else {
				scaledSize=4;
			}
		}
		// The divisor is always at least 1, and the cast truncates the quotient.
		imageView.getLayoutParams().width=(int)(w*1.0/scaledSize);
		imageView.getLayoutParams().height=(int)(h*1.0/scaledSize);
	}
}
