package com.syvivel.lib.util.helper;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Local image files decoded once and kept as soft references, keyed by path.
 */
public class BitmapCache {

	private static BitmapCache instance;
	private final Map<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

	public static synchronized BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	/**
	 * Returns null for a blank path or a file that does not decode.
	 */
	public synchronized Bitmap load(String path) {
		SoftReference<Bitmap> ref = cache.get(path);
		Bitmap bitmap = ref != null ? ref.get() : null;
		if (bitmap == null && !MiscUtils.isBlank(path)) {
			bitmap = BitmapUtils.loadCompressedBitmap(path);
			if (bitmap != null) {
				cache.put(path, new SoftReference<Bitmap>(bitmap));
			}
		}
		return bitmap;
	}
}
