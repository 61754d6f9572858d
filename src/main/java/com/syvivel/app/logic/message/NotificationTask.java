/*
 * Carries one request for NotificationProcessor, and run passes it to processRequest on that
 * processor. Priorities 2008, 2009 and any other all reach the same call.
 */
package com.syvivel.app.logic.message;

import com.syvivel.lib.net.Request;

class NotificationTask implements Runnable {

    private final Request request;
    final NotificationProcessor processor;

    NotificationTask(NotificationProcessor processor, Request request) {
        this.processor = processor;
        this.request = request;
    }

    @Override
    public void run() {
        switch (request.getPriority()) {
            case 2008:
            case 2009:
                processor.processRequest(request);
                break;
            default:
                processor.processRequest(request);
                break;
        }
    }
}
