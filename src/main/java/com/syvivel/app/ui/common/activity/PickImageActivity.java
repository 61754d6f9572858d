/*
 * Opens the photo album or the camera for the mode in the "com.syvivel.app.lib.extra.MODE" extra
 * and reports the chosen image to its caller as a path. launchPicker uses the mode as the request
 * code, so onActivityResult can tell the album (9002) from the camera (9003); it also passes
 * through results with code 100. Every non-OK result, a back press and an unknown mode end in
 * RESULT_CANCELED. The camera's target file is kept across recreation through onSaveInstanceState
 * and onCreate, because the camera result may reach a new instance.
 */
package com.syvivel.app.ui.common.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.syvivel.app.R;
import com.syvivel.lib.ui.activity.BaseActivity;
import com.syvivel.lib.ui.view.common.ToastHelper;
import com.syvivel.lib.util.log.Logger;
import com.syvivel.lib.util.helper.DeviceUtil;
import com.syvivel.lib.util.helper.ImageDirectories;
import com.syvivel.lib.util.helper.MiscUtils;

import java.io.File;

public class PickImageActivity extends BaseActivity {
	/**
	 * Camera output file chosen in launchPicker; its path is returned when the camera result
	 * carries no URI.
	 */
	private File imageFile;
	private int mode;
	private byte[] photoBytes; //data of photo taken
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only a fresh start launches a picker; a recreated instance is already waiting for the
		// result of the one it started before.
		if(savedInstanceState == null) {
			launchPicker(getIntent().getExtras());
		} else {
			imageFile = (File) savedInstanceState.getSerializable("imageFile");
			photoBytes = savedInstanceState.getByteArray("photoBytes");
		}
	}
	
	private void launchPicker(Bundle bundle) {
        Intent intent;
        File file;
		if(bundle != null) {
			mode = bundle.getInt("com.syvivel.app.lib.extra.MODE");
			intent = new Intent();
			switch (mode) {
				case 9002:
					// pick from the photo album
					intent.setAction(Intent.ACTION_PICK);
					intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
					startActivityForResult(intent, mode);
					break;
				case 9003:
					// take a photo with the camera
					if(Environment.getExternalStorageState().equals(
                            android.os.Environment.MEDIA_MOUNTED)) {
                        // The name is the current time formatted down to seconds, plus ".jpg".
                        String fileName = DeviceUtil.formatNow("yyyyMMddHHmmss") + ".jpg";
						String imageDir = ImageDirectories.getImageDirectory(this);

                        // Without an image directory the camera has nowhere to write, so the
                        // caller gets a cancel instead.
                        if(MiscUtils.isBlank(imageDir)){
							ToastHelper.showToast(this, getResources().getString(R.string.alert_no_sdcard), Toast.LENGTH_LONG);
							cancelAndFinish();
							break;
						}
						file = new File(imageDir);

                        imageFile = new File(file, fileName);
						intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
						intent.putExtra("orientation", 0);
						// EXTRA_OUTPUT makes the camera write the full photo to imageFile; the
						// returned intent may then carry no URI, which the imageFile branch in
						// onActivityResult covers.
						intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
						startActivityForResult(intent, mode);
					}else {
						ToastHelper.showToast(this, getResources().getString(R.string.alert_no_camera), Toast.LENGTH_LONG);
						cancelAndFinish();
					}
					break;
				default:
					cancelAndFinish();
					break;
			}
		}
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.debug("PickImageActivity", "onActivityResult requestCode: " + requestCode + " resultCode:" + resultCode);

        String imagePath;

        if(RESULT_OK == resultCode) {
			switch (requestCode) {
				case 100:
                    if(data!=null){
                        // The returned intent is forwarded unchanged as this activity's result.
                        setResult(RESULT_OK, data);
                        finish();
                    } else {
                        cancelAndFinish();
                    }
                    break;

                case 9003:
                    if(data != null && data.getData()!=null){
                        // A URI returned by the camera is resolved to a file path through the
                        // media store.
                        imagePath = getRealPath(data.getData());

                        Intent intent = new Intent();
                        intent.putExtra("com.syvivel.app.lib.extra.IMAGE_PATH", imagePath);
                        Logger.debug("PickImageActivity", "imagePath:" + imagePath);

                        setResult(RESULT_OK, intent);
                        finish();
                    }else if(imageFile != null){

                        Intent intent = new Intent();
                        // Only this branch adds the File object itself next to its absolute path.
                        intent.putExtra("com.syvivel.app.lib.extra.IMAGE_FILE", imageFile);
                        intent.putExtra("com.syvivel.app.lib.extra.IMAGE_PATH", imageFile.getAbsolutePath());

                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
                case 9002:
                    if (data == null) {
                        finish();
                        break;
                    }
                    Uri uri = data.getData();//得到uri，后面就是将uri转化成file的过程。
                    String img_path = "";
                    if(uri.toString().startsWith("content")){
                    	 img_path = getRealPath(uri); 
                    } else {
                    	img_path = uri.toString().substring(uri.toString().indexOf(":")+3);
                    }
 
                    Intent intent = new Intent();
                    intent.putExtra("com.syvivel.app.lib.extra.IMAGE_PATH", img_path);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;

				default:
					break;
			}
		}else {
			cancelAndFinish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Returns the DATA column of the first row, or "" when the query returns no cursor, no row,
	 * no DATA column or a null value.
	 */
	private String getRealPath(Uri uri) {
		Cursor cursor = null;
		String path = "";
		String[] proj = { MediaStore.Images.Media.DATA };
		// managedQuery ties the cursor to this activity's lifecycle; the projection asks only for
		// the DATA column, which holds the file path.
		cursor = managedQuery(uri, proj, null, null, null);
		if (cursor != null) {
			int column_index =
				cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			if (column_index >= 0 && cursor.moveToFirst() && cursor.getString(column_index) != null) {
				path = cursor.getString(column_index);
			}
			// for API 14
			if (Integer.parseInt(Build.VERSION.SDK) < 14) {
				cursor.close();
			}
		}
		return path;
	}
	
	@Override
	public void onBackPressed() {
		cancelAndFinish();
	}

	private void cancelAndFinish() {
		// An empty intent rather than null gives the caller a non-null data argument.
		setResult(RESULT_CANCELED, new Intent());
		finish();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// onCreate reads these back under the same keys when the activity is recreated.
		outState.putSerializable("imageFile", imageFile);
		outState.putByteArray("photoBytes", photoBytes);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("PickImageActivity");
	}
	
	@Override
	protected void onResume() {
		// Starts the analytics page named after this activity; onPause ends it under the same
		// name.
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("PickImageActivity");
	}
	
}
