/*
 * Turns local image files into reduced bitmaps and re-encodes bitmaps as JPEG under size budgets,
 * with helpers to scale, convert and overlay images. Each loader first decodes bounds only to read
 * the original size, derives an integer inSampleSize from the longer side against a limit, then
 * decodes for real. loadCompressedBitmap and loadThumbnail then compute exact target sizes and
 * pass them to scaleWithRotation, which reads EXIF orientation through readExifRotation, and
 * finish with compressForUpload or compressBelowLimit. Both compress methods return a bitmap
 * decoded back from the JPEG bytes, so the result carries the compression loss.
 */
package com.syvivel.lib.util.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapUtils {

	/**
	 * Display limits used by loadScaledBitmap and halved by loadSmallBitmap; the portrait branch
	 * of loadCompressedBitmap also uses the height as its exact target.
	 */
	private static final int APP_LIMIT_MAX_WIDTH = 720;
	private static final int APP_LIMIT_MAX_HEIGHT = 1280;

	/**
	 * Thumbnail bounds used by loadThumbnail: a landscape or square image is fitted by its width,
	 * a portrait image by its height.
	 */
	private static final int THUMBAIL_LIMIT_MAX_WIDTH = 240;
	private static final int THUMBAIL_LIMIT_MAX_HEIGHT = 320;

	/**
	 * 加载App中的较大图片，限制App中最大显示为720*1280
	 * 
	 * @param path
	 *            本地文件路径
	 * @return
	 */
	public static Bitmap loadScaledBitmap(String path) {
		int mipmap = 1;
		Bitmap bitmap;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// 设置为true,不会去执行图片的完全decode，而是返回一个null的Bitmap，但是方法可以已获取到Options的值
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this call only fills outWidth and outHeight; when the file
		// cannot be read they are not positive, so neither branch below fires and the sample size
		// stays 1.
		BitmapFactory.decodeFile(path, options);

		// 设置为false为了返回一个图片
		options.inJustDecodeBounds = false;

		// 得到原始图片宽高px
		int oWidth = options.outWidth;
		int oHeight = options.outHeight;
		// Calculate inSampleSize

		// 设置采样率
		if (oWidth >= oHeight && oWidth > APP_LIMIT_MAX_WIDTH) {
			// Square images take this width branch. Example: 3000x2000 gives 3000/720 = 4.17,
			// truncated to 4; a 1000-pixel-wide image gives 1.39, truncated to 1, so it is decoded
			// at full size.
			mipmap = (int) (options.outWidth / (APP_LIMIT_MAX_WIDTH * 1.0f));
		} else if (oWidth < oHeight && oHeight > APP_LIMIT_MAX_HEIGHT) {
			mipmap = (int) (options.outHeight / (APP_LIMIT_MAX_HEIGHT * 1.0f));
		}
		// Both branches divide only a side already larger than its limit, so mipmap is at least 1
		// there; the guard keeps inSampleSize valid in every case.
		options.inSampleSize = (mipmap > 0) ? mipmap : 1;

		bitmap = BitmapFactory.decodeFile(path, options);
		// An undecodable file leaves bitmap null, and compressForUpload returns null for a null
		// bitmap, so callers must handle null.
		bitmap = compressForUpload(bitmap);
		return bitmap;
	}

	/**
	 * 加载App中的较小图片，限制最大显示为360*640
	 * 
	 * @param path
	 *            本地文件路径
	 * @return
	 */
	public static Bitmap loadSmallBitmap(String path) {
		int mipmap = 1;
		Bitmap bitmap;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// 设置为true,不会去执行图片的完全decode，而是返回一个null的Bitmap，但是方法可以已获取到Options的值
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		// 设置为false为了返回一个图片
		options.inJustDecodeBounds = false;

		// 得到原始图片宽高px
		int oWidth = options.outWidth;
		int oHeight = options.outHeight;
		// Calculate inSampleSize

		// 设置采样率
		if (oWidth > oHeight && oWidth > APP_LIMIT_MAX_WIDTH / 2) {
			mipmap = (int) (options.outWidth / (APP_LIMIT_MAX_WIDTH / 2 * 1.0f));
		} else if (oWidth < oHeight && oHeight > APP_LIMIT_MAX_HEIGHT / 2) {
			mipmap = (int) (options.outHeight / (APP_LIMIT_MAX_HEIGHT / 2 * 1.0f));
		}
		options.inSampleSize = (mipmap > 0) ? mipmap : 1;

		bitmap = BitmapFactory.decodeFile(path, options);
		bitmap = compressForUpload(bitmap);
		return bitmap;
	}

	/**
	 * 加载压缩之后的图片
	 * 
	 * @param path
	 * @return
	 */

	public static Bitmap loadCompressedBitmap(String path) {
		try {
			int mipmap = 1;
			Bitmap bitmap;
			Bitmap resultBitmap = null;
			BitmapFactory.Options options = new BitmapFactory.Options();
			// 设置为true,不会去执行图片的完全decode，而是返回一个null的Bitmap，但是方法可以已获取到Options的值
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);

			// 设置为false为了返回一个图片
			options.inJustDecodeBounds = false;

			// 得到原始图片宽高px
			int oWidth = options.outWidth;
			int oHeight = options.outHeight;
			float initScale = 1.0f;

			// 设置采样率
			boolean scaleHeight = false;
			// Portrait images are sampled against a height of 1280, landscape and square ones
			// against a width of 960.
			scaleHeight = oHeight > oWidth;
			if (scaleHeight) {
				initScale = 1280.0f;
				// Example: a 4000x3000 image takes the width branch, 4000/960 = 4.17 truncates to
				// 4, and the decode comes out at 1000x750.
				mipmap = (int) (options.outHeight / initScale);
			} else {
				initScale = 960.0f;
				mipmap = (int) (options.outWidth / initScale);
			}
			options.inSampleSize = (mipmap > 0) ? mipmap : 1;

			bitmap = BitmapFactory.decodeFile(path, options);

			// 再次进行精确计算Scale
			if (scaleHeight) {
				// The portrait target is APP_LIMIT_MAX_HEIGHT, 1280, the same value used for
				// sampling above.
				initScale = ((float) ((1.0 * bitmap.getHeight()) / APP_LIMIT_MAX_HEIGHT));
			} else {
				// Continuing the example, 1000/960 = 1.042, so the targets become 960x720;
				// dividing both sides by one ratio keeps the aspect and brings the sampled side
				// exactly to its limit.
				initScale = ((float) ((1.0 * bitmap.getWidth()) / 960.0f));
			}

			// An initScale below 1 makes these targets larger than the bitmap. scaleWithRotation
			// only resizes when the longer side is over its target, so such images keep their size
			// and are only rotated.
			int x_init = (int) (1.0 * bitmap.getWidth() / initScale);
			int y_init = (int) (1.0 * bitmap.getHeight() / initScale);

			// 缩放，按照宽或者高超出APP_LIMIT最大宽高的比例重新设置新的宽高，旋转对应比例
			bitmap = scaleWithRotation(bitmap, x_init, y_init, path);
			// 压缩至100KB以下
			resultBitmap = compressForUpload(bitmap);

			return resultBitmap;
		} catch (Exception e) {
			// Any failure, including a file that cannot be decoded (bitmap is then null and the
			// first getWidth or getHeight call throws), makes this method return null.
			return null;
		}
	}

	/**
	 * 加载缩小
	 * 
	 * @param path
	 * @return
	 */

	public static Bitmap loadThumbnail(String path) {
		try {
			int mipmap = 1;
			Bitmap bitmap;
			Bitmap resultBitmap = null;
			BitmapFactory.Options options = new BitmapFactory.Options();
			// 设置为true,不会去执行图片的完全decode，而是返回一个null的Bitmap，但是方法可以已获取到Options的值
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);

			// 设置为false为了返回一个图片
			options.inJustDecodeBounds = false;

			// 得到原始图片宽高px
			int oWidth = options.outWidth;
			int oHeight = options.outHeight;
			float initScale = 1.0f;

			// 设置采样率
			boolean scaleHeight = false;
			scaleHeight = oHeight > oWidth;
			if (scaleHeight) {
				// Same two-stage sizing as loadCompressedBitmap, against 320 tall for portrait
				// images and 240 wide otherwise.
				initScale = THUMBAIL_LIMIT_MAX_HEIGHT;
				mipmap = (int) (options.outHeight / initScale);
			} else {
				initScale = THUMBAIL_LIMIT_MAX_WIDTH;
				mipmap = (int) (options.outWidth / initScale);
			}
			options.inSampleSize = (mipmap > 0) ? mipmap : 1;

			bitmap = BitmapFactory.decodeFile(path, options);

			// 再次进行精确计算Scale
			if (scaleHeight) {
				initScale = ((float) ((1.0 * bitmap.getHeight()) / THUMBAIL_LIMIT_MAX_HEIGHT));
			} else {
				// Example: a decoded 300x225 bitmap gives 300/240 = 1.25, so the targets are
				// 240x180.
				initScale = ((float) ((1.0 * bitmap.getWidth()) / THUMBAIL_LIMIT_MAX_WIDTH));
			}

			int x_init = (int) (1.0 * bitmap.getWidth() / initScale);
			int y_init = (int) (1.0 * bitmap.getHeight() / initScale);

			// 缩放，按照宽或者高超出APP_LIMIT最大宽高的比例重新设置新的宽高，旋转对应比例
			bitmap = scaleWithRotation(bitmap, x_init, y_init, path);
			// 压缩至20KB以下
			resultBitmap = compressBelowLimit(bitmap);

			return resultBitmap;
		} catch (Exception e) {
			// Decode failures and any exception thrown by compressBelowLimit end here as null.
			return null;
		}
	}

	/**
	 * 加载限制为544*680的Bitmap
	 * 
	 * @param path
	 *            本地文件路径
	 * @return
	 */
	public static Bitmap loadBitmap(String path) {

		Bitmap bitmap;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// 设置为true,不会去执行图片的完全decode，而是返回一个null的Bitmap，但是方法可以已获取到Options的值
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		// 设置为false为了返回一个图片
		options.inJustDecodeBounds = false;

		// 得到原始图片宽高px
		int oWidth = options.outWidth;
		int oHeight = options.outHeight;

		int mipmap = 1;

		// 设置采样率
		if (oWidth > oHeight && oWidth > 544) {
			mipmap = (int) (options.outWidth / (544 * 1.0f));
		} else if (oWidth < oHeight && oHeight > 680) {
			mipmap = (int) (options.outHeight / (680 * 1.0f));
		}
		options.inSampleSize = (mipmap > 0) ? mipmap : 1;

		// Unlike the other loaders, the decode is returned as is: no EXIF rotation and no JPEG
		// re-encode, and null when the file cannot be decoded.
		bitmap = BitmapFactory.decodeFile(path, options);
		return bitmap;
	}

	/**
	 * 装载后压缩图片
	 * 
	 * @param src
	 * @return
	 */
	public static Bitmap compressForUpload(Bitmap src) {
		long length;
		int quality = 100;
		Bitmap resultBitmap = null;
		if (src != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			src.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			// 循环压缩，得到不超过100KB的数据
			length = baos.toByteArray().length / 1024;
			// Quality steps 100, 90, ... 0, so the first pass repeats quality 100 and at most
			// eleven passes run; if quality 0 is still over the limit, the loop ends once quality
			// drops below 0 and that last encoding is kept.
			while (length > 100 && quality >= 0) {
				baos.reset();
				src.compress(Bitmap.CompressFormat.JPEG, quality, baos);
				quality = quality - 10;
				length = baos.toByteArray().length / 1024;
			}

			ByteArrayInputStream stream = new ByteArrayInputStream(
					baos.toByteArray());
			// The returned bitmap is a new one decoded from the JPEG bytes; src itself is not
			// changed, and a null src gives null.
			resultBitmap = BitmapFactory.decodeStream(stream, null, null);
		}
		return resultBitmap;
	}

	/**
	 * 图片缩放
	 * 
	 * @param src
	 * @param x_dest
	 * @param y_dest
	 * @return
	 */
	public static Bitmap scaleBitmap(Bitmap src, int x_dest, int y_dest) {
		// src must not be null. Width and height scale independently, so the aspect changes unless
		// the targets keep it; example: 200x100 to 100x100 gives factors 0.5 and 1.0.
		int width = src.getWidth();
		int height = src.getHeight();
		float scaleHeight = 1;
		float scaleWidth = 1;
		Bitmap bm = null;

		// 按目标宽度缩放
		scaleWidth = ((float) x_dest) / width;
		// 按目标高度缩放
		scaleHeight = ((float) y_dest) / height;

		// 缩放实现
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		bm = Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);
		return bm;
	}

	public static Drawable scaleDrawable(Drawable drawable, int x_dest,
			int y_dest) {
		// Drawables without an intrinsic size report -1 here, and drawableToBitmap then fails when
		// it creates its bitmap.
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		Bitmap oldbmp = drawableToBitmap(drawable); // drawable转换成bitmap
		Matrix matrix = new Matrix(); // 创建操作图片用的Matrix对象
		float scaleWidth = ((float) x_dest) / width; // 计算缩放比例
		float scaleHeight = ((float) y_dest) / height; // 计算缩放比例
		matrix.postScale(scaleWidth, scaleHeight); // 设置缩放比例
		Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width, height,
				matrix, true); // 建立新的bitmap，其内容是对原bitmap的缩放后的图
		return new BitmapDrawable(null, newbmp); // 把bitmap转换成drawable并返回
	}

	public static Bitmap drawableToBitmap(Drawable drawable) // drawable转换成bitmap
	{
		int width = drawable.getIntrinsicWidth(); // 取drawable的长宽
		int height = drawable.getIntrinsicHeight();
		// An opaque drawable gets RGB_565, two bytes per pixel with no alpha; any other opacity
		// uses ARGB_8888 so transparency survives.
		Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
				: Bitmap.Config.RGB_565; // 取drawable的颜色格式
		Bitmap bitmap = Bitmap.createBitmap(width, height, config); // 建立对应bitmap
		Canvas canvas = new Canvas(bitmap); // 建立对应bitmap的画布
		// setBounds changes the caller's drawable, which keeps these bounds after the call.
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas); // 把drawable内容画到画布中
		return bitmap;
	}

	/**
	 * 横向重叠图片，无等比缩放
	 * 
	 * @param src
	 *            大图
	 * @param mark
	 *            小图
	 * @return
	 */
	public static Bitmap overlayBitmap(Bitmap src, Bitmap mark) {

		int w = 0;
		int h = 0;
		int ww = 0;
		int wh = 0;
		Bitmap newb = null;
		// A null src returns null; mark is read only when src is present and must then be
		// non-null.
		if (src != null) {
			w = src.getWidth();
			h = src.getHeight();
			ww = mark.getWidth();
			wh = mark.getHeight();
			// create the new blank bitmap 创建一个新的和SRC长度宽度一样的位图
			newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas cv = new Canvas(newb);
			// draw src into
			cv.drawBitmap(src, 0, 0, null);
			// !!横向居中 ＋ 下侧沿一些对齐
			cv.drawBitmap(mark, (int) ((w - ww) * 1.0 / 2), h - wh + 2, null);
			cv.save(Canvas.ALL_SAVE_FLAG);// 保存
			cv.restore();// 存储
		}
		return newb;
	}

	/**
	 * 缩放图片（从原图获取），原图不被破坏 按照宽或者高超出APP_LIMIT最大宽高的比例重新设置新的宽高，按EXIF方向旋转
	 */
	private static Bitmap scaleWithRotation(Bitmap src, int x_dest, int y_dest,
			String originFilename) {
		// Rotation from EXIF is applied whether or not the image is downscaled. When neither is
		// needed, createBitmap hands back src itself.
		int x = src.getWidth();
		int y = src.getHeight();
		float scaleX = 1f;
		float scaleY = 1f;
		Bitmap bm = null;
		boolean scaleWidth = false;
		// 如果原图较长一边大于目标值，则按目标值缩小
		scaleWidth = y >= x ? y > y_dest : x > x_dest;
		// 原值是横着的
		if (x >= y) {// width>=height
			if (scaleWidth) {
				scaleX = ((float) x_dest) / x;
				scaleY = ((float) y_dest) / y;
				Matrix matrix = new Matrix();
				matrix.postScale(scaleX, scaleY);
				// Rotation is posted after the scale, so it turns the already scaled image; 90 or
				// 270 degrees swap the output width and height.
				if (readExifRotation(originFilename) > 0) {
					// 旋转
					matrix.postRotate(readExifRotation(originFilename));
				}
				// 得到新的图片
				bm = Bitmap.createBitmap(src, 0, 0, x, y, matrix, true);
			} else {
				Matrix matrix = new Matrix();
				matrix.postRotate(readExifRotation(originFilename));
				bm = Bitmap.createBitmap(src, 0, 0, x, y, matrix, true);
			}
		} else {// 原值是竖着的 width<height

			if (scaleWidth) {
				scaleX = ((float) x_dest) / x;
				scaleY = ((float) y_dest) / y;
				Matrix matrix = new Matrix();
				matrix.postScale(scaleX, scaleY);
				if (readExifRotation(originFilename) > 0) {
					// 旋转
					matrix.postRotate((readExifRotation(originFilename)));
				}
				// 得到新的图片
				bm = Bitmap.createBitmap(src, 0, 0, x, y, matrix, true);
			} else {
				Matrix matrix = new Matrix();
				matrix.postRotate(readExifRotation(originFilename));
				bm = Bitmap.createBitmap(src, 0, 0, x, y, matrix, true);
			}
		}
		return bm;
	}

	/**
	 * 按目标图片的宽高比例缩放图片
	 * 
	 * @param bitmap
	 *            已经加载到内存中的图片
	 * @param dest
	 *            提供目标宽高的图片
	 * @return 进行过缩放处理后新的图片
	 */
	public static Bitmap scaleToFit(Bitmap bitmap, Bitmap dest) {

		if (bitmap == null) {
			return null;
		}

		// calculate the scale
		int x_dest = dest.getWidth();
		int y_dest = dest.getHeight();
		int x = bitmap.getWidth();
		int y = bitmap.getHeight();
		float scale = 1f;
		Bitmap bm = null;

		// 如果原图高宽比大于目标值，则用原图宽除以目标宽，否则用原图高除以目标高
		scale = (y * 1.0 / x) > (y_dest * 1.0 / x_dest) ? ((float) (x * 1.0 / x_dest))
				: ((float) (y * 1.0 / y_dest));

		bm = scaleBitmap(bitmap, (int) (1.0 * x / scale),
				(int) (1.0 * y / scale));
		return bm;
	}

	public static int readExifRotation(String originFilename) {
		ExifInterface exif = null;
		try {
			// An IOException leaves exif null, and the method then returns 0.
			exif = new ExifInterface(originFilename);
		} catch (IOException e) {
		}
		if (exif != null) {
			// 读取图片中相机方向信息
			int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
			switch (ori) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		}
		return 0;
	}

	public static Bitmap compressBelowLimit(Bitmap src) {
		// 将bitmap放至数组中，意在bitmap的大小（与实际读取的原文件要大）
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The first encode is at quality 100; only if that exceeds 20 KB does the loop switch to
		// quality 20 and then step down by 2.
		src.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int quality = 20;
		// Kilobytes are counted by integer division. There is no floor on quality: after the
		// quality-0 pass it becomes -2, and Bitmap.compress rejects values outside 0 to 100 with
		// an exception, which loadThumbnail turns into null.
		while ((baos.toByteArray().length / 1024) > 20) {
			baos.reset();// 重置baos即清空baos
			src.compress(Bitmap.CompressFormat.JPEG, quality, baos);
			// 每次都减少2
			quality -= 2;
		}
		// 将压缩后的数据解码为图片
		ByteArrayInputStream in = new ByteArrayInputStream(baos.toByteArray());
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, null);
		return bitmap;
	}

}
