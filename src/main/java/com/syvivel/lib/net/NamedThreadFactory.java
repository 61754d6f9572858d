/*
 * Creates threads named with a fixed prefix and a number that increases with each thread this
 * factory makes.
 */
package com.syvivel.lib.net;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class NamedThreadFactory implements ThreadFactory {

    /**
     * Starts at 1, so the first thread is #1 and the second is #2.
     */
    private final AtomicInteger counter = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "CarMates Thread #" + counter.getAndIncrement());
    }

}
