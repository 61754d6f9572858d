/*
 * Each level method passes its entry to write. write prints to logcat and, when external storage
 * is mounted, starts the log cache if it is not running and hands it the entry with a one-letter
 * level tag. With minLevel at 99, above every android.util.Log priority, isLoggable rejects all
 * levels, so each level method writes nothing and returns 0.
 */
package com.syvivel.lib.util.log;

import android.util.Log;

/**
 * Logging facade over android.util.Log that also writes entries to the
 * log cache on external storage.
 */
public final class Logger {
    
    private static int minLevel = 99;
    
    public static int verbose(String tag, String msg) {
        return write(Log.VERBOSE, tag, msg);
    }

    public static int debug(String tag, String msg) {
        return write(Log.DEBUG, tag, msg);
    }
    
    public static int debugWithThrowable(String tag, String msg, Throwable t) {
        return write(Log.DEBUG, tag, msg + '\n' + getStackTraceText(t));
    }

    public static int info(String tag, String msg) {
        return write(Log.INFO, tag, msg);
    }

    public static int error(String tag, String msg) {
        return write(Log.ERROR, tag, msg);
    }
    
    public static int errorWithThrowable(String tag, String msg, Throwable t) {
        return write(Log.ERROR, tag, msg + '\n' + getStackTraceText(t));
    }
    
    public static String getStackTraceText(Throwable t) {
        return Log.getStackTraceString(t);
    }
    
    public static boolean isLoggable(int level) {
        return level >= minLevel;
    }

    public static synchronized void startLogCache() {
        LogCache cache = LogCache.getInstance();
        cache.start();
    }

    private static int write(int logLevel, String tag, String msg) {
        int result = 0;
        if (isLoggable(logLevel)) {
            // The result is the byte count that Log.println returns; the cache write does not
            // change it.
            result = Log.println(logLevel, tag, msg);
            if(!StorageUtils.isExternalStorageMounted()) {
                Log.w("Logger", "SD Card is unavailable.");
            } else {
                // The first loggable entry written while storage is mounted starts the worker; if
                // the rotator is not ready, writeEntry still runs and enqueue drops the entry.
                if(!LogCache.getInstance().isRunning()) {
                    Logger.startLogCache();
                }
                LogCache.getInstance().writeEntry(levelTag(logLevel), tag, msg);
            }
        }
        return result;
    }

    /**
     * Maps an android.util.Log priority to its one-letter tag.
     */
    private static String levelTag(int level) {
        // ASSERT and any other priority not listed map to "D".
        switch (level) {
        case Log.VERBOSE:
            return "V";
        case Log.DEBUG:
            return "D";
        case Log.INFO:
            return "I";
        case Log.WARN:
            return "W";
        case Log.ERROR:
            return "E";
        default:
            return "D";
        }
    }
    
}
