/*
 * Reports external storage state and free bytes. getAvailableSize returns -1 when storage is not
 * mounted, so hasSpace is then false even for a size of 0.
 */
package com.syvivel.lib.util.log;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

@SuppressWarnings("deprecation")
class StorageUtils {
    
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
    
    public static long getAvailableSize() {
        long availableSize = -1;
        if(StorageUtils.isExternalStorageMounted()) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blockSize = sf.getBlockSize();
            long availCount = sf.getAvailableBlocks();
            // Both counts are held as long before multiplying, so 4096-byte blocks times 1,000,000
            // gives 4,096,000,000 without int overflow.
            availableSize = blockSize * availCount;
        }
        
        return availableSize;
    }
    
    public static boolean hasSpace(long messageSize) {
        return messageSize <= StorageUtils.getAvailableSize();
    }

}
