/*
 * Carries one request for LoveToMeProcessor and, when run on the executor, hands it to
 * processRequest on that processor. Priorities 2007, 2010 and any other all take the same call.
 */
package com.syvivel.app.logic.message;

import com.syvivel.lib.net.Request;

class LoveToMeTask implements Runnable {

    private final Request request;
    final LoveToMeProcessor processor;

    LoveToMeTask(LoveToMeProcessor processor, Request request) {
        this.processor = processor;
        this.request = request;
    }

    @Override
    public void run() {
        switch (request.getPriority()) {
            case 2007:
            case 2010:
                processor.processRequest(request);
                break;
            default:
                processor.processRequest(request);
                break;
        }
    }
}
