/*
 * Returns "<external storage>/amapsdk/offlineMap/" with a trailing slash, creating both folders if
 * absent, or an empty string when NetworkUtils.isSdCardMounted() reports false.
 */
package com.syvivel.lib.util.helper;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class OfflineMapDirectories {

	public static String getOfflineMapPath(Context context) {

		String path = "";
		if (!NetworkUtils.isSdCardMounted()) {
			return path;
		}
		File sdDir = Environment.getExternalStorageDirectory();

		File dir = new File(sdDir, "amapsdk");
		if (!dir.exists()) {
			dir.mkdir();
		}
		File subDir = new File(dir, "offlineMap");
		if (!subDir.exists())
			subDir.mkdir();
		path = subDir.toString() + "/";
		return path;
	}
}
