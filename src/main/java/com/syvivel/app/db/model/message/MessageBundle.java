/*
 * Bag of message fields, all public and mutable with no logic: type, texts, sender and receiver
 * IDs and names, links, timing values, flags and two lists.
 */
package com.syvivel.app.db.model.message;

import java.util.ArrayList;
import java.util.List;

/**
 * Message bundle model.
 */
public class MessageBundle {
    public int type;
    public String title;
    public String body;
    public String summary;
    public String hint;
    public String extra;
    public long toId;
    public long fromId;
    public String toName;
    public String fromName;
    public String label;
    public String link;
    public String url;
    public String icon;
    public String note;
    public String subtitle;

    public String caption;
    public String footer;
    /**
     * Raw List that starts empty, so callers can add without a null check; its element type is not
     * fixed.
     */
    public List items = new ArrayList<>();
    public int state;

    public long msgId;
    public long seq;
    public long sendTime;
    public long readTime;
    public long expireTime;
    public int flag;
    /**
     * Also a raw list that starts empty rather than null.
     */
    public List attachments = new ArrayList<>();
}
