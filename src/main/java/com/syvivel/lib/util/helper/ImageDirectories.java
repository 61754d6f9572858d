/*
 * Chooses the folder for downloaded images: getImageDirectory builds a path under external
 * storage, turns it into a File through resolveDirectoryFile, creates the com.syvivel parent and
 * then the image folder, and falls back to the image loader's per-app cache directory at any
 * failing step. resolveDirectoryFile rebases paths that start with /sdcard or /mnt/sdcard onto
 * Environment.getExternalStorageDirectory(), using isStorageReady and isEmulator to decide whether
 * that is possible.
 */
package com.syvivel.lib.util.helper;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;

/**
 * 默认下载图片的文件夹工具类
 * 
 * 
 */
public class ImageDirectories {

    /**
     * Returns "<external storage>/com.syvivel/image/", always ending with a separator. When
     * storage is not ready, the storage path is blank, or either directory cannot be resolved or
     * created, it returns StorageUtils.getIndividualCacheDirectory(context, "image") as a string
     * instead.
     */
    public static String getImageDirectory(Context context) {
        StringBuilder builder = new StringBuilder();
        String path;
        if (!NetworkUtils.isSdCardMounted()) {
            return com.nostra13.universalimageloader.utils.StorageUtils.getIndividualCacheDirectory(
                    context, "image").toString();
        }
        File sdDir = Environment.getExternalStorageDirectory();
        if (sdDir != null) {
            String sdPath = sdDir.getPath();
            if (MiscUtils.isBlank(sdPath)) {
                path = com.nostra13.universalimageloader.utils.StorageUtils.getIndividualCacheDirectory(
                        context, "image").toString();
            } else {
                builder.append(sdPath);
                builder.append(File.separator);
                builder.append("com.syvivel");
                builder.append(File.separator);
                builder.append("image");
                builder.append(File.separator);
                path = builder.toString();
                // Paths that do not start with /sdcard or /mnt/sdcard come back from
                // resolveDirectoryFile as plain File objects, so pathfile is null only for those
                // prefixes when storage is not ready and the device is not an emulator.
                File pathfile = resolveDirectoryFile(path);
                // Cuts the builder back to the text before "image" to get ".../com.syvivel/".
                // That parent is created before the image folder. Both paths share one prefix and
                // one storage check, so a non-null pathfile means snCodefile is non-null too.
                File snCodefile = resolveDirectoryFile(builder.delete(
                        path.indexOf("image"), builder.length()).toString());
                if (pathfile == null) {
                    path = com.nostra13.universalimageloader.utils.StorageUtils
                            .getIndividualCacheDirectory(context, "image").toString();
                } else if (!snCodefile.exists()) {
                    // The parent is created first; when it already exists, the last branch below
                    // creates only the image folder.
                    boolean mkdirSuccess = snCodefile.mkdirs();
                    if (mkdirSuccess == false) {
                        path = com.nostra13.universalimageloader.utils.StorageUtils
                                .getIndividualCacheDirectory(context, "image").toString();
                    } else {
                        // mkdirs runs only for a missing folder, and the fallback is taken only
                        // when that creation fails.
                        if (!pathfile.exists() && !pathfile.mkdirs()) {
                            path = com.nostra13.universalimageloader.utils.StorageUtils
                                    .getIndividualCacheDirectory(context, "image").toString();
                        }
                    }
                } else if (!pathfile.exists() && !pathfile.mkdirs()) {
                    path = com.nostra13.universalimageloader.utils.StorageUtils
                            .getIndividualCacheDirectory(context, "image").toString();
                }
            }
        } else {
            path = com.nostra13.universalimageloader.utils.StorageUtils.getIndividualCacheDirectory(
                    context, "image").toString();
        }
        // Fallback values come from File.toString and so lack the trailing separator that the
        // built path has.
        return path;
    }

    public static File resolveDirectoryFile(String path) {
        File file = null;
        String prefix = "";
        // Backslashes become forward slashes first, so a path like \sdcard\x still matches the
        // prefixes below.
        path = path.replaceAll("\\\\", "/");

        // Prefix tests are plain starts-with checks, so /sdcard2/a also counts as /sdcard and
        // rebases to 2/a under external storage.
        boolean isSDCard = path.indexOf("/sdcard") == 0;
        if (isSDCard) {
            prefix = "/sdcard";
        } else {
            isSDCard = path.indexOf("/mnt/sdcard") == 0;
            if (isSDCard) {
                prefix = "/mnt/sdcard";
            }
        }

        if (isSDCard) {
            // When storage is not ready and the device is not an emulator, file stays null.
            if (isStorageReady()) {
                // 处理采用外置sd卡为存储设备的手机
                int subLength = prefix.length();
                // The longer "/mnt/sdcard/external_sd" prefix is stripped only when getSdCardPath()
                // returns exactly that string.
                boolean isExternalSD = MiscUtils.isEqual(
                        NetworkUtils.getSdCardPath(), "/mnt/sdcard/external_sd");
                if (isExternalSD
                        && path.indexOf("/mnt/sdcard/external_sd") == 0) {
                    // 外置sd卡处理方式
                    subLength = "/mnt/sdcard/external_sd".length();
                }
                // Example: /sdcard/com.syvivel/image/ keeps /com.syvivel/image/, which File
                // resolves under the external storage directory.
                file = new File(Environment.getExternalStorageDirectory(),
                        path.substring(subLength));
            } else if (isEmulator()) {
                file = new File(Environment.getExternalStorageDirectory(),
                        path.substring(prefix.length()));
            }
        } else {
            // Any other path is used unchanged, with no storage check.
            file = new File(path);
        }
        return file;
    }

    /**
     * 检查SD卡状态
     * 
     * @return
     */
    public static boolean isStorageReady() {
        boolean canWrite = true;
        // An emulator is always treated as ready.
        if (!isEmulator()) {
            String status = Environment.getExternalStorageState();
            canWrite = status.equals(Environment.MEDIA_MOUNTED);
        }
        return canWrite;
    }

    /**
     * 判断设备是否是模拟器
     * 
     * @return
     */
    public static boolean isEmulator() {
        // Only a Build.MODEL exactly equal to "sdk" counts as an emulator.
        return Build.MODEL.equals("sdk");
    }

}
