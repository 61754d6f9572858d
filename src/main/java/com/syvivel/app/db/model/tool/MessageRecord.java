/*
 * Mutable record of one message's text, timing, file path, name and size; deleted starts false for
 * each new instance.
 */
package com.syvivel.app.db.model.tool;

public class MessageRecord {
    public int id;
    public String title;
    public String description;
    public String content;
    public long date;
    public String path;
    public String name;
    public boolean deleted = false;
    public String extra;
    public long time;
    public long size;
}
