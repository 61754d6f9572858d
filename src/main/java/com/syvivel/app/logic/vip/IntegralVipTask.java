/*
 * Runnable given to the executor that runs one Request through IntegralVipProcessor.process on
 * whichever thread the executor supplies.
 */
package com.syvivel.app.logic.vip;

import com.syvivel.lib.net.Request;

/**
 * Runs a queued request on its processor.
 */
class IntegralVipTask implements Runnable {
    final IntegralVipProcessor processor;
    private final Request request;

    IntegralVipTask(IntegralVipProcessor processor, Request request) {
        this.processor = processor;
        this.request = request;
    }

    @Override
    public void run() {
        processor.process(request);
    }
}
