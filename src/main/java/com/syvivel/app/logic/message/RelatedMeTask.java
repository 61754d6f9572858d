/*
 * Runnable that the shared executor runs for one related-items request. Both switch arms pass it
 * to RelatedMeProcessor.execute, so priority 2006 and any other priority are handled alike.
 */
package com.syvivel.app.logic.message;

import com.syvivel.lib.net.Request;

class RelatedMeTask implements Runnable {
    final RelatedMeProcessor processor;
    private final Request request;

    RelatedMeTask(RelatedMeProcessor processor, Request request) {
        this.processor = processor;
        this.request = request;
    }

    @Override
    public void run() {
        switch (request.getPriority()) {
            case 2006:
                processor.execute(request);
                break;
            default:
                processor.execute(request);
                break;
        }
    }

}
