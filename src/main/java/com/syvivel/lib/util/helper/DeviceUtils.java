package com.syvivel.lib.util.helper;

import android.content.Context;
import android.util.DisplayMetrics;

import java.lang.reflect.Field;

public class DeviceUtils {

	/**
	 * The cache is filled once per process. Later calls ignore their context.
	 */
	private static boolean cacheInitialized = false;
	private static boolean cachedSmallScreen = false;

	/**
	 * Determine whether the device has a density below 1.5 and a screen
	 * larger than 480x800. The result is cached after the first call.
	 * 
	 * @param context
	 *            activity context
	 * @return True if the device matches. Otherwise return False.
	 */
	public static boolean isSmallScreen(Context context) {
		if (cacheInitialized) {
			return cachedSmallScreen;
		} else {
			cacheInitialized = true;
			cachedSmallScreen = computeSmallScreen(context);
			return cachedSmallScreen;
		}
	}

	/**
	 * Determine whether the device has a density below 1.5 and a screen
	 * larger than 480x800.
	 * 
	 * @param context
	 *            Activity context
	 * @return True if the device matches. Otherwise return False.
	 */
	private static boolean computeSmallScreen(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();

		// compute sizes
		float density = metrics.density;
		int w = metrics.widthPixels;
		int h = metrics.heightPixels;
		// A density of 1.5 or more, or a non-positive density, never counts. Example: 600x1024 at
		// density 1.0 returns true. The test works the same in either orientation.
		if (density >= 1.5 || density <= 0) {
			return false;
		} else {
			if (w < h) {
				return w > 480 && h > 800;
			} else {
				return w > 800 && h > 480;
			}
		}
	}

	/**
	 * 获取手机状态栏高度
	 * 
	 * @return
	 */
	public static int getStatusBarHeight(Context mContext) {
		// Reads an internal dimension by reflection. Any failure returns 0.
		Class<?> c = null;
		Object obj = null;
		Field field = null;
		int x = 0, sbar = 0;
		try {
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(obj).toString());
			sbar = mContext.getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return sbar;
	}
}
