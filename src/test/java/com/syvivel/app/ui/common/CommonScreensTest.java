/*
 * Exercises three shared screens under Robolectric: the crop screen, the full-screen image viewer
 * and the share screen. Native graphics mode is on so that real JPEG files are encoded and
 * decoded. Images are written by Screens.writeJpeg and passed to each screen by path in an intent
 * extra. Outcomes are read from the activity's result intent, its image view's bitmap, the latest
 * toast, or whether it is finishing.
 */
package com.syvivel.app.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.widget.ImageView;

import com.syvivel.app.R;
import com.syvivel.app.db.prefs.UserDataPrefs;
import com.syvivel.app.logic.EdgeServerRule;
import com.syvivel.app.ui.Screens;
import com.syvivel.app.ui.common.activity.CropImageActivity;
import com.syvivel.app.ui.common.activity.ShareActivity;
import com.syvivel.app.ui.common.activity.SingleImgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;


/**
 * Without native graphics, BitmapFactory and ExifInterface would not work on real pixels and tags,
 * and the size checks would be meaningless.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommonScreensTest {

	@Test
	public void aCroppedImageComesBackSquare() throws Exception {
		// A landscape 640x480 source, so making it square has to drop part of the width.
		Intent intent = new Intent().putExtra("crop_image", Screens.writeJpeg("photo-640x480.jpg", 640, 480)).putExtra("crop_image_type", 0);
		Activity crop = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
		// Confirming writes the crop to a file and returns its path under the same crop_image key.
		crop.findViewById(R.id.crop_confirm_textview).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		BitmapFactory.Options size = new BitmapFactory.Options();
		// Bounds-only decoding fills outWidth and outHeight without allocating the bitmap.
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(shadowOf(crop).getResultIntent().getStringExtra("crop_image"), size);
		// The lower bound rules out a crop that shrank the image to a token size; the equality
		// below is what proves it is square.
		assertTrue(size.outWidth > 200);
		assertEquals(size.outWidth, size.outHeight);
	}

	@Test
	public void aTooSmallImageIsRefused() throws Exception {
		Intent intent = new Intent().putExtra("crop_image", Screens.writeJpeg("photo-150x150.jpg", 150, 150)).putExtra("crop_image_type", 0);
		// The refusal happens during setup, before any click: the toast is shown and the activity
		// is already finishing.
		Activity crop = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
		assertEquals(crop.getString(R.string.alert_image_file_lack), EdgeServerRule.latestToast());
		assertTrue(crop.isFinishing());
	}

	@Test
	public void aSingleImageIsShownAndATapClosesIt() throws Exception {
		Intent intent = new Intent().putExtra("chat_img_path_extra", Screens.writeJpeg("photo-320x240.jpg", 320, 240));
		Activity single = Robolectric.buildActivity(SingleImgActivity.class, intent).setup().get();
		// An always-true condition just gives pending UI work a turn, so the bitmap is in place
		// before it is read.
		EdgeServerRule.awaitUi(() -> true);
		ImageView view = (ImageView) single.findViewById(R.id.single_img_view);
		// A width of 320 shows the file was displayed at its full stored width.
		assertEquals(320, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
		Screens.tap(view);
		assertTrue(single.isFinishing());

		// a photo the camera stored on its side shows upright
		String sideways = Screens.writeJpeg("photo-320x240-rotated.jpg", 320, 240);
		ExifInterface exif = new ExifInterface(sideways);
		// The pixels stay 320x240; only the EXIF orientation tag says the camera turned the image
		// 90 degrees, and saveAttributes rewrites the file with it.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();
		Activity upright = Robolectric.buildActivity(SingleImgActivity.class, new Intent().putExtra("chat_img_path_extra", sideways)).setup().get();
		EdgeServerRule.awaitUi(() -> true);
		// A width of 240, the stored height, proves the viewer turned the bitmap by the tag.
		assertEquals(240, ((BitmapDrawable) ((ImageView) upright.findViewById(R.id.single_img_view)).getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void aShareToWeiboSignsInFirstThenReportsTheAnswerAndCloses() {
		Activity share = Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("title", "Come see")).setup().get();
		share.findViewById(R.id.weibo_button).performClick();
		// A valid stored token after the one click shows the sign-in ran before the share reported
		// success.
		assertTrue(UserDataPrefs.getInstance(share).getWeiboAccessToken().isSessionValid());
		assertEquals(share.getString(R.string.share_result_success), EdgeServerRule.latestToast());
		assertTrue(share.isFinishing());
	}
}
