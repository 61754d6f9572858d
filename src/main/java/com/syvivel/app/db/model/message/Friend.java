/*
 * Parcelable friend record that carries profile, location, unread count and timing fields between
 * Android components. writeToParcel writes all eighteen fields in declaration order, and
 * FriendCreator, through CREATOR, reads them back in that order.
 */
package com.syvivel.app.db.model.message;

import android.os.Parcel;
import android.os.Parcelable;

public class Friend implements Parcelable {
    /**
     * Android looks up this static CREATOR field by name to unparcel Friend objects.
     */
    public static final Creator CREATOR = new FriendCreator();

    public int friendId;
    public long userid;
    public long lastTime;
    public String nickname;
    public String avatar;
    public String signature;
    public int status;
    public String city;
    public int unread;
    public String country;
    public String province;
    public int vipLevel;
    public String remark;
    public int gender;
    public int age;
    public long createTime;
    public String groupName;
    public int count;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A Parcel stores only bare values, so a new field must be written here and read in
     * FriendCreator.readFriend at the same position. The types must match too, for example
     * writeLong for userid paired with readLong.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(friendId);
        dest.writeLong(userid);
        dest.writeLong(lastTime);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(signature);
        dest.writeInt(status);
        dest.writeString(city);
        dest.writeInt(unread);
        dest.writeString(country);
        dest.writeString(province);
        dest.writeInt(vipLevel);
        dest.writeString(remark);
        dest.writeInt(gender);
        dest.writeInt(age);
        dest.writeLong(createTime);
        dest.writeString(groupName);
        dest.writeInt(count);
    }
}
