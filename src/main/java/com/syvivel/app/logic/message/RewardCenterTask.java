/*
 * Runnable that passes its one request to processRequest on the RewardCenterProcessor that created
 * it.
 */
package com.syvivel.app.logic.message;

import com.syvivel.lib.net.Request;

class RewardCenterTask implements Runnable {

    private final Request request;
    final RewardCenterProcessor processor;

    RewardCenterTask(RewardCenterProcessor processor, Request request) {
        this.processor = processor;
        this.request = request;
    }

    @Override
    public void run() {
        processor.processRequest(request);
    }
}
