/*
 * On confirm, takes the clipped bitmap from the activity's ClipImageLayout and writes it as a JPEG
 * at quality 90. It then ends the activity with RESULT_OK and the file path, or with
 * RESULT_CANCELED if the file cannot be written.
 */
package com.syvivel.app.ui.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.View.OnClickListener;

import com.syvivel.lib.util.helper.ImageDirectories;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Clips the framed part of the image, saves it as a JPEG and returns its path under "crop_image".
 */
class CropConfirmClickListener implements OnClickListener {

    final CropImageActivity activity;

    CropConfirmClickListener(CropImageActivity act) {
	activity = act;
    }

    @Override
    public void onClick(View v) {
	Bitmap clipped = activity.clipLayout.clip();
	// The current millisecond time gives each crop its own file name, so earlier crops are not
	// overwritten.
	String path = ImageDirectories.getImageDirectory(activity) + "crop_" + System.currentTimeMillis() + ".jpg";
	try {
	    FileOutputStream out = new FileOutputStream(path);
	    try {
		clipped.compress(Bitmap.CompressFormat.JPEG, 90, out);
	    } finally {
		// Closes the stream even when compress throws.
		out.close();
	    }
	} catch (IOException e) {
	    activity.setResult(Activity.RESULT_CANCELED);
	    activity.finish();
	    return;
	}
	activity.setResult(Activity.RESULT_OK, new Intent().putExtra("crop_image", path));
	activity.finish();
    }
}
