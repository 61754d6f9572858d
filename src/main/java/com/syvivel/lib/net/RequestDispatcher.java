package com.syvivel.lib.net;

/**
 * Provides interface for scheduling and canceling requests.
 */
public interface RequestDispatcher {

    void submit(Request request);

    /**
     * RequestManager keys its callbacks by the same Request object passed here.
     */
    void cancel(Request request, ResultCallback callback);

}
