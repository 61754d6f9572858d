/*
 * Wraps a single tag name string with no behavior.
 */
package com.syvivel.app.db.model.message;

/**
 * 消息标签/标签词。
 */
public class MessageTag {
    public String tagName;
}
