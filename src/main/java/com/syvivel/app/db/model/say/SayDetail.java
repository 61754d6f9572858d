/*
 * Full say entry holder with body, title, location, score, like and comment counts, visibility,
 * owner, and cover and share URLs.
 */
package com.syvivel.app.db.model.say;

public class SayDetail {
    public int kind;
    public long createTime;
    public String body;
    public String title;
    public String location;
    public long score;
    public long likeCount;
    public long commentCount;
    public int visibility;
    public long ownerId;
    public String ownerName;
    public String footer;
    public String coverUrl;
    public String shareUrl;
}
