package com.syvivel.app.db.model.account;

/**
 * User statistics and profile metadata.
 */
public class UserStats {
    /**
     * No field is checked here; numbers start at zero and strings at null.
     */
    public boolean verified;
    public double balance;
    public double score;
    public double rate;
    public long points;
    public int age;
    public String tag;
    public int rank;
    public int level;
    public String title;
    public String nickname;
    public String signature;
    public String avatar;
    public String region;
    public long lastLogin;
}
