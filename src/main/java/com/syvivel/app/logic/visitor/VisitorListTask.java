/*
 * Runnable that the shared executor runs for one visitor-list request, passing it unchanged to
 * VisitorListProcessor.execute whatever its priority.
 */
package com.syvivel.app.logic.visitor;

import com.syvivel.lib.net.Request;

class VisitorListTask implements Runnable {
    final VisitorListProcessor processor;
    private final Request request;


    VisitorListTask(VisitorListProcessor processor, Request request) {
        this.processor = processor;
        this.request = request;
    }

    @Override
    public void run() {
        processor.execute(request);
    }
}
