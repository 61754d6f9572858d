/*
 * Runnable given to the executor that runs one Request through VipResultProcessor.process on
 * whichever thread the executor supplies.
 */
package com.syvivel.app.logic.vip;

import com.syvivel.lib.net.Request;

/**
 * Runs a queued request on its processor.
 */
class VipResultTask implements Runnable {
    final VipResultProcessor processor;
    private final Request request;

    VipResultTask(VipResultProcessor processor, Request request) {
        this.processor = processor;
        this.request = request;
    }

    @Override
    public void run() {
        processor.process(request);
    }
}
