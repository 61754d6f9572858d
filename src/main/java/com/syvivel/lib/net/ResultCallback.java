package com.syvivel.lib.net;

/**
 * RequestManager.notifyAndRemove calls this just before it unregisters the request.
 */
public interface ResultCallback {

    /**
     * 执行回調
     * @param upload 是否已標記完成
     */
    void onComplete(Request request, boolean upload);

}
