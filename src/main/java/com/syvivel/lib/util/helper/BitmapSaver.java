/*
 * Encodes a bitmap as a quality-100 JPEG into a "yuandian" folder under external storage, naming
 * the file by the current time in milliseconds, and returns whether the write finished.
 */
package com.syvivel.lib.util.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapSaver {

    public static boolean saveBitmap(Context context, Bitmap b) {
        boolean result = false;

        File root = Environment.getExternalStorageDirectory();
        File savePath = new File(root, "yuandian");
        if (!savePath.exists()) {
            savePath.mkdir();
        }

        // Two saves within the same millisecond produce the same name, and the later one
        // overwrites the earlier file.
        String name = System.currentTimeMillis() + ".jpg";

        File file = new File(savePath, name);

        FileOutputStream fos;

        try {
            fos = new FileOutputStream(file);
            b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            result = true;
        } catch (FileNotFoundException e) {
            
        } catch (IOException e) {
        }

        return result;
    }

}
