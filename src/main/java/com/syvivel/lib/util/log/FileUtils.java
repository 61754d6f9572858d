/*
 * Deletes a file with retries, making up to 10 attempts and waiting 200 ms on the file object's
 * monitor after each failed attempt, then reports whether deletion succeeded.
 */
package com.syvivel.lib.util.log;

import java.io.File;

class FileUtils {
    
    public static boolean forceDelete(File fileToDelete) {
        
        boolean fileIsDeleted = false;
        int tryCount = 0;
        
        // Because of the post-increment, the logged tryCount is 1 after a first-try success but 11
        // after ten failures, since the failing loop test still increments it.
        while(!fileIsDeleted && (tryCount ++) < 10) {
            fileIsDeleted = fileToDelete.delete();
            if(!fileIsDeleted) {
                try {
                    synchronized(fileToDelete) {
                        fileToDelete.wait(200);
                    }
                } catch (InterruptedException e) {
                    Logger.errorWithThrowable("FileUtil.forceDeleteFile", "", e);
                }
            }
        }
        
        Logger.verbose("FileUtil.forceDeleteFile", "tryCount = " + tryCount);
        return fileIsDeleted;
    }

}
