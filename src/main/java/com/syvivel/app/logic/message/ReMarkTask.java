/*
 * Carries one request for ReMarkProcessor and passes it to processRequest when run on the
 * executor.
 */
package com.syvivel.app.logic.message;

import com.syvivel.lib.net.Request;

class ReMarkTask implements Runnable {

    private final Request request;
    final ReMarkProcessor processor;

    ReMarkTask(ReMarkProcessor processor, Request request) {
        this.processor = processor;
        this.request = request;
    }

    @Override
    public void run() {
        // Priority 2005 and every other priority make the same call, so the priority has no effect
        // here.
        switch (request.getPriority()) {
            case 2005:
                processor.processRequest(request);
                break;

            default:
                processor.processRequest(request);
                break;
        }
    }
}
