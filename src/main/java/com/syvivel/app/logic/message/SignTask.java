/*
 * Wraps one request as a Runnable that, when run, passes it back to the owning
 * TodaySignProcessor's execute method.
 */
package com.syvivel.app.logic.message;

import com.syvivel.lib.net.Request;

class SignTask implements Runnable {
    final TodaySignProcessor owner;
    private final Request request;

    SignTask(TodaySignProcessor owner, Request request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        owner.execute(request);
    }

}
