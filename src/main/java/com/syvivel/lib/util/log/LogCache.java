/*
 * Singleton that formats log lines and queues them for a background worker, with a LogRotator for
 * run.log on external storage. writeEntry builds a tab-separated line and passes it to enqueue.
 * enqueue drops the line unless start has succeeded. start builds a LogWorker thread and starts it
 * only when the rotator reports ready; the worker gets this cache, so it shares the queue and the
 * running flag.
 */
package com.syvivel.lib.util.log;

import android.os.Environment;
import android.os.Process;
import android.util.Log;

import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Not thread safe.
 */
class LogCache {
    
    private static final GregorianCalendar calendar = new GregorianCalendar();
    volatile Thread worker;
    volatile boolean running;
    final BlockingQueue queue = new LinkedBlockingQueue();
    LogRotator rotator = null;
    int workerSeq = 0;
    private static final String logDir = Environment.getExternalStorageDirectory().getPath() + "/com.syvivel/log/";
    private static final String logFilePath = logDir + "run.log";
    /**
     * Declared after logDir and logFilePath so that static initialisation sets those paths before
     * the constructor reads them; declared earlier, it would see a null path.
     */
    private static final LogCache instance = new LogCache();

    static LogCache getInstance() {
        return instance;
    }
    
    private LogCache(String outputFilePath, int keptFileCount, long maxFileSize) {
        rotator = new LogRotator(new File(outputFilePath), keptFileCount, maxFileSize);
    }
    
    private LogCache() {
        this(logFilePath, 5, 1024 * 1024);
    }
    
    public void enqueue(String logEntry) {
        // Entries written before start succeeds are thrown away, not buffered.
        if(!running) {
            return;
        }
        
        try {
            queue.put(logEntry);
        } catch (InterruptedException e) {
            Log.e("LogCache", "", e);
        }
    }
    
    /*
     * Format: {month}-{day} {hour}:{minute}:{second}\t{level}\t{pid}\t[{thread name}]\t{tag}\t{message}
     */
    public void writeEntry(String printLevel, String tag, String message) {
        calendar.setTimeInMillis(System.currentTimeMillis());
        int pid = Process.myPid();
        /*
         * January is ZERO
         */
        int mon = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hor = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        int sec = calendar.get(Calendar.SECOND);
        StringBuilder logEntry = new StringBuilder();
        // Fields are not zero-padded: 7 March at 09:05:02 prints as "3-7 9:5:2".
        logEntry.append(mon).append('-').append(day).append(' ');
        logEntry.append(hor).append(':').append(min).append(':').append(sec);
        logEntry.append('\t').append(printLevel).append('\t').append(pid);
        logEntry.append('\t').append('[').append(Thread.currentThread().getName()).append(']');
        logEntry.append('\t').append(tag).append('\t').append(message);
        
        this.enqueue(logEntry.toString());
    }
    
    public boolean hasSpaceFor(String message) {
        return StorageUtils.hasSpace(message.getBytes().length);
    }
    
    public boolean isRunning() {
        return running;
    }
    
    public synchronized void start() {
        // A Thread can be started only once, so the worker is built once and the running flag
        // stops a second start; if the rotator is not ready, running stays false and a later call
        // can try again.
        if(worker == null) {
            worker = new Thread(new LogWorker(this), "Log Worker Thread - " + workerSeq);
        }
        if(!running) {
            if (rotator.isReady()) {
                Log.v("LogCache", "Log Cache instance is starting ...");
                running = true;
                worker.start();
                Log.v("LogCache", "Log Cache instance is started");
            }
        }
    }
}
