/*
 * Writes the download progress of a SayFrameLayout image into its textView as a whole-number
 * percentage.
 */
package com.syvivel.app.ui.say.view;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

 class SayProgressListener implements ImageLoadingProgressListener{
	final SayFrameLayout layout;
	SayProgressListener(SayFrameLayout layout){
		this.layout = layout;
	}
	
	@Override
	public void onProgressUpdate(String imageUri, View view, int current, int total) {
		// For 512 of 2048 bytes this gives 25. Values above 100 show as "100%". With total 0 and
		// current above 0, the result is Infinity, which casts to Integer.MAX_VALUE and also shows
		// "100%".
		int percent = (int) (current * 100.0 / total);
		if(percent<=100){
			layout.textView.setText(new StringBuilder(String.valueOf(percent)).append("%").toString());
		}else{
			layout.textView.setText("100%");
		}
	}


}
