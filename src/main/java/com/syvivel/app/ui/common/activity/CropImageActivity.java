/*
 * Shows the image whose path arrives in the "crop_image" extra in a ClipImageLayout for cropping,
 * after turning it by its EXIF angle and picking the crop frame from "crop_image_type". A blank
 * path, or a bitmap that fails to load or has a side of 200 pixels or less, ends the activity
 * before anything is shown. The confirm and back views each get a listener built with this
 * activity, and the analytics page is opened in onResume and closed in onPause.
 */
package com.syvivel.app.ui.common.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.syvivel.app.R;
import com.syvivel.app.ui.common.view.ClipImageLayout;
import com.syvivel.lib.ui.activity.BaseActivity;
import com.syvivel.lib.ui.view.common.ToastHelper;
import com.syvivel.lib.util.helper.BitmapUtils;
import com.syvivel.lib.util.helper.MiscUtils;

public class CropImageActivity extends BaseActivity{
	ClipImageLayout clipLayout;
	private Bitmap bitmap = null;
	/**
	 * Built only when the EXIF rotation is positive; while null, the rotated copy below is
	 * skipped.
	 */
	private Matrix rotationMatrix;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.crop_image_activity);
		
		clipLayout = (ClipImageLayout)findViewById(R.id.extract_image_layout);
		TextView cofirmTexView = (TextView)findViewById(R.id.crop_confirm_textview);
		TextView cancelTextView = (TextView)findViewById(R.id.crop_back_textview);
		
		if (getIntent()!=null){
			String cropImagePath = getIntent().getStringExtra("crop_image");
			int cropImageType = getIntent().getExtras().getInt("crop_image_type");
			
			if(MiscUtils.isBlank(cropImagePath)){
				finish();
				return;
			}
			
			if(BitmapUtils.readExifRotation(cropImagePath) > 0){
			  rotationMatrix = new Matrix();
			  rotationMatrix.postRotate(BitmapUtils.readExifRotation(cropImagePath));
			}
			
			// image type 1 is loaded without scaling and clipped at 544x680, others are clipped square
			if(cropImageType == 1){
			  bitmap = BitmapUtils.loadBitmap(cropImagePath);
			  
			} else {
			  bitmap = BitmapUtils.loadScaledBitmap(cropImagePath);
			} 
			
			
			// Both sides must exceed 200 pixels, so a 90 degree turn applied afterwards cannot
			// change this check's outcome; a null bitmap from either loader takes the
			// toast-and-finish branch.
			if(bitmap != null && bitmap.getWidth() > 200 && bitmap.getHeight() > 200){
				  if(cropImageType == 1){
					// 544 by 680 gives a 4:5 frame (544 / 680 = 0.8), against the square frame of
					// every other type.
					clipLayout.setClipRatio(272*2, 340*2);
				  } else {
					clipLayout.setClipRatio(1, 1);
				  }
				  
				  if(rotationMatrix != null){
					// Replaces the loaded bitmap with a rotated, filtered copy of the whole image,
					// so the layout receives it upright.
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotationMatrix, true);
					
				  }
				  clipLayout.setImageBitmap(bitmap);
			}else{
				ToastHelper.showToast(this, getResources().getString(R.string.alert_image_file_lack), Toast.LENGTH_LONG);
				finish();
			}
		} else {
			finish();
		}
		
		// finish() above does not return, so these listeners are still attached on the failure
		// paths; the views exist because setContentView already ran.
		cofirmTexView.setOnClickListener(new CropConfirmClickListener(this));
		cancelTextView.setOnClickListener(new CropBackClickListener(this));
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("CropImageActivity");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("CropImageActivity");
	}
}
