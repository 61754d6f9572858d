/*
 * Short say entry with kind, creation time, summary, thumbnail, title, author and visibility.
 */
package com.syvivel.app.db.model.say;

public class SayBrief {
    public int kind;
    public long createTime;
    public String summary;
    public String thumbnail;
    public String title;
    public String author;
    public int visibility;
}
