package com.syvivel.lib.net;

/**
 * Represents a listener for processing request result data
 *
 * @see Request
 */
public interface ResponseListener {

    /**
     * Invoked when a request has finished.
     */
    void onResponse(Request request, ResponseData result);

}
