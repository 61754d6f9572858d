/*
 * A bare data holder with no behaviour: the visitor list and VisitorTable read and write its
 * public fields directly, so whatever conversion the fields need is done by them.
 */
package com.syvivel.app.db.model.account;

/**
 * One visit to my zone, as the visitor list shows it and VisitorTable keeps it.
 */
public class Visitor {
    /**
     * No field is checked here; numbers start at zero and strings at null.
     */
    public boolean isRead;
    public double lng;
    public double lat;
    public double distance;
    public long serverId;
    public int status;
    public String uptime;
    public int vipType;
    public int age;
    public String sex;
    public String nickname;
    public String avatarThumb;
    public String avatar;
    public String signature;
    public long userId;
}
