package com.syvivel.lib.util.helper;

import android.util.Base64;

/**
 * Base64 text of image bytes, as the server's upload fields take it.
 */
public class Base64Utils {

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
