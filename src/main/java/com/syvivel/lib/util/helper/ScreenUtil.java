package com.syvivel.lib.util.helper;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.syvivel.lib.util.log.Logger;

import java.lang.reflect.Method;

/**
 * ScreenUtil screen related utilities.
 */
public class ScreenUtil {
	/**
	 * Stays 1 until resetDensity runs, so dpToPx before then returns the dp value almost
	 * unchanged.
	 */
	public static float density = 1.0f;
	public static float scaledDensity;
	public static int screenWidth, screenHeight;
	public static int navBarHeight;
	public static int densityDpi;
	/**
	 * Fallback in pixels, replaced by the system's scaled touch slop in resetDensity.
	 */
	public static int touchSlop = 15;

	/**
	 * Translates dp to device px.
	 */
	public static int dpToPx(float dp) {
		// Rounds half up. For example, 3 dp at density 1.5 is 4.5 + 0.5, which gives 5.
		int result = (int) (dp * density + 0.5f);
		return result;
	}

	/**
	 * Initializes the screen width and height.
	 * 
	 * @param context
	 *            - the context for the application logic.
	 */
	public static void resetDensity(final Context context) {
		if (context == null || context.getResources() == null) {
			return;
		}
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		density = metrics.density;
		scaledDensity = metrics.scaledDensity;
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		densityDpi = metrics.densityDpi;
		// Updated only on small screens. Otherwise the previous value is kept, which starts at 0.
		if (DeviceUtils.isSmallScreen(context)) {
			navBarHeight = getRealScreenHeight(context) - screenHeight;
		}
		// Catches Error, not Exception, and logs it so the values set above stay in place.
		try {
			final ViewConfiguration viewConfig = ViewConfiguration.get(context);
			if (viewConfig != null) {
				touchSlop = viewConfig.getScaledTouchSlop();
			}
		} catch (Error e) {
			Logger.info("DrawUtils", "resetDensity has error" + e.getMessage());
		}
	}

	private static Class displayClass = null;
	private static Method realHeightMethod = null;

	/**
	 * Return the real screen height including the nav bar. If it cannot be
	 * read, return the cached screen height.
	 */
	public static int getRealScreenHeight(final Context context) {
		int ret = 0;
		if (context != null) {
			Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			try {
				// The reflective lookup is cached in static fields. Any failure leaves ret at 0,
				// and the cached screenHeight is used instead.
				if (displayClass == null) {
					displayClass = Class.forName("android.view.Display");
				}
				if (realHeightMethod == null) {
					realHeightMethod = displayClass.getMethod("getRealHeight");
				}
				ret = (Integer) realHeightMethod.invoke(display);
			} catch (Exception ignored) {
			}
		}
		if (ret == 0) {
			ret = screenHeight;
		}
		return ret;
	}

	public static float pendingWidth = -1, pendingHeight = -1;

	/**
	 * Lets the activity draw under a see-through status bar.
	 */
	public static void setTranslucentStatusBar(android.app.Activity activity) {
		activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	}
}
