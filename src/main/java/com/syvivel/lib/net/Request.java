/*
 * Holds one request's listener, priority, cancellation flag and tag, and gives each instance a
 * sequential id when it is constructed.
 */
package com.syvivel.lib.net;

import java.util.concurrent.atomic.AtomicLong;

public class Request {

    /**
     * Shared by all instances; incrementAndGet from 0 gives the first request id 1 and the next id
     * 2, even when requests are constructed concurrently.
     */
    private static AtomicLong requestIds = new AtomicLong(0);

    private ResponseListener listener;
    private int priority;
    /**
     * Volatile, so a value set on one thread is seen by other threads reading it.
     */
    private volatile boolean cancelled;
    private Object tag;
    private long requestId;

    public Request() {
        this.requestId = requestIds.incrementAndGet();
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public ResponseListener getListener()
    {
        return listener;
    }

    public void setListener(ResponseListener listener)
    {
        this.listener = listener;
    }

}
