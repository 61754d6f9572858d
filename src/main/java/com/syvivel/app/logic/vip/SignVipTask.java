/*
 * Runnable given to the executor that runs one Request through SignVipProcessor.process on
 * whichever thread the executor supplies.
 */
package com.syvivel.app.logic.vip;

import com.syvivel.lib.net.Request;

/**
 * Runs a queued request on its processor.
 */
class SignVipTask implements Runnable {
    final SignVipProcessor processor;
    private final Request request;

    SignVipTask(SignVipProcessor processor, Request request) {
        this.processor = processor;
        this.request = request;
    }

    @Override
    public void run() {
        processor.process(request);
    }
}
