/*
 * Keeps a lazily created singleton that maps each registered request to its callback and a
 * completion flag. A request is registered, may then be marked completed, and notifyAndRemove
 * passes that flag to the callback and drops both map entries.
 */
package com.syvivel.lib.net;

import java.util.concurrent.ConcurrentHashMap;

public class RequestManager {

    private static volatile RequestManager instance;

    private RequestManager() {

    }

    /**
     * Double-checked locking. The volatile field makes other threads see a fully built instance.
     */
    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    private ConcurrentHashMap<Request, ResultCallback> callbacks;
    private ConcurrentHashMap<Request, Boolean> completions;

    /**
     * Creates both maps on first use and starts the request as not completed. Registering the same
     * request again replaces its callback and resets its flag to false.
     */
    public void register(Request request, ResultCallback callback) {
        request.setCancelled(true);
        if (callbacks == null) {
            callbacks = new ConcurrentHashMap<>();
        }
        if (completions == null) {
            completions = new ConcurrentHashMap<>();
        }
        callbacks.put(request, callback);
        completions.put(request, false);
    }

    /**
     * Removes both entries only when a callback is stored for the request.
     */
    public void unregister(Request request) {
        if (callbacks != null) {
            ResultCallback callback = callbacks.get(request);
            if (callback != null) {
                callbacks.remove(request);
                completions.remove(request);
            }
        }
    }

    public ResultCallback getCallback(Request request) {
        return callbacks != null ? callbacks.get(request) : null;
    }

    public final void markCompleted(Request request) {
        completions.put(request, true);
    }

    public final Boolean isCompleted(Request request) {
        return completions.get(request);
    }

    /**
     * 通知回调对象执行了，并移除回调对象
     * @return 返回是否已标记完成
     */
    public Boolean notifyAndRemove(Request request) {
        // Stays false when no callback is registered, so an unknown request returns false and
        // nothing is called.
        Boolean result = false;
        ResultCallback callback = getCallback(request);
        if (callback != null) {
            result = isCompleted(request);
            callback.onComplete(request, result);
            // Runs after the callback, so the callback can still look up this request's entries.
            unregister(request);
        }
        return result;
    }


}
