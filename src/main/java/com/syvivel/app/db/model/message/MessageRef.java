package com.syvivel.app.db.model.message;

/**
 * 消息引用信息。
 */

public class MessageRef {

    /**
     * All fields are optional; refId is 0 and strings are null when unset.
     */
    public long refId; // 关联 ID

    public String refUrl; // 链接地址

    public String refName; // 关联名称
}
