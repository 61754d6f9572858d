/*
 * Runnable that the shared executor runs for one delete-friend request. Both switch arms pass it
 * to DeleteFriendProcessor.execute, so priority 2004 and any other priority are handled alike.
 */
package com.syvivel.app.logic.message;

import com.syvivel.lib.net.Request;

class DeleteFriendTask implements Runnable {
    final DeleteFriendProcessor processor;
    private final Request request;

    DeleteFriendTask(DeleteFriendProcessor processor, Request request) {
        this.processor = processor;
        this.request = request;
    }

    @Override
    public void run() {
        switch (request.getPriority()) {
            case 2004:
                processor.execute(request);
                break;
            default:
                processor.execute(request);
                break;
        }
    }

}
