/*
 * Runnable given to the executor that runs one Request through MyIntegralProcessor.process on
 * whichever thread the executor supplies.
 */
package com.syvivel.app.logic.vip;

import com.syvivel.lib.net.Request;

/**
 * Runs a queued request on its processor.
 */
class MyIntegralTask implements Runnable {
    final MyIntegralProcessor processor;
    private final Request request;

    MyIntegralTask(MyIntegralProcessor processor, Request request) {
        this.processor = processor;
        this.request = request;
    }

    @Override
    public void run() {
        processor.process(request);
    }
}
