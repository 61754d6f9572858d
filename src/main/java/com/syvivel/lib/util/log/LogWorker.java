package com.syvivel.lib.util.log;

import android.util.Log;

/**
 * Takes the queued lines of a LogCache and writes them through its rotator, while there is room
 * on the storage.
 */
class LogWorker implements Runnable {

    final LogCache cache;

    LogWorker(LogCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        while (cache.running) {
            try {
                String entry = (String) cache.queue.take();
                if (cache.hasSpaceFor(entry)) {
                    cache.rotator.write(entry);
                }
            } catch (InterruptedException e) {
                Log.e("LogWorker", "", e);
                return;
            }
        }
    }
}
