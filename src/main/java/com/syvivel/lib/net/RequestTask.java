/*
 * Pairs a processor with a request as a Runnable, so an executor thread can run process on it.
 */
package com.syvivel.lib.net;

class RequestTask implements Runnable {

    final RequestProcessor handler;

    private final Request request;

    RequestTask(RequestProcessor handler, Request request) {
        this.handler = handler;
        this.request = request;
    }

    @Override
    public void run() {
        handler.process(request);
    }

}
