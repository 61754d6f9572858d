/*
 * Runnable that passes its single request to processRequest on the PairMeProcessor that created
 * it.
 */
package com.syvivel.app.logic.message;

import com.syvivel.lib.net.Request;

class PairMeTask implements Runnable {

    private final Request request;
    final PairMeProcessor processor;

    PairMeTask(PairMeProcessor processor, Request request) {
        this.processor = processor;
        this.request = request;
    }

    @Override
    public void run() {
        processor.processRequest(request);
    }
}
