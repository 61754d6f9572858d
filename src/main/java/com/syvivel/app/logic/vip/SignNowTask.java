/*
 * Runnable given to the executor that runs one Request through SignNowProcessor.process on
 * whichever thread the executor supplies.
 */
package com.syvivel.app.logic.vip;

import com.syvivel.lib.net.Request;

/**
 * Runs a queued request on its processor.
 */
class SignNowTask implements Runnable {
    final SignNowProcessor processor;
    private final Request request;

    SignNowTask(SignNowProcessor processor, Request request) {
        this.processor = processor;
        this.request = request;
    }

    @Override
    public void run() {
        processor.process(request);
    }
}
