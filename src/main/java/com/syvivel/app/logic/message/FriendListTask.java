/*
 * Runnable that the shared executor runs for one friend-list request. Both switch arms pass it to
 * FriendListProcessor.execute, so priority 2001 and any other priority are handled alike.
 */
package com.syvivel.app.logic.message;

import com.syvivel.lib.net.Request;

class FriendListTask implements Runnable {
    final FriendListProcessor processor;
    private final Request request;


    FriendListTask(FriendListProcessor processor, Request request) {
        this.processor = processor;
        this.request = request;
    }

    @Override
    public void run() {
        switch (request.getPriority()) {
            case 2001:
                processor.execute(request);
                break;
            default:
                processor.execute(request);
                break;
        }
    }
}
