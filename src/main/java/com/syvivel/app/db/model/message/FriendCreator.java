/*
 * Turns a Parcel back into Friend objects for Friend.CREATOR. createFromParcel delegates to
 * readFriend, and newArray delegates to createFriendArray.
 */
package com.syvivel.app.db.model.message;

import android.os.Parcel;
import android.os.Parcelable;

class FriendCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return readFriend(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createFriendArray(size);
    }

    /**
     * Reads all eighteen fields in the exact order and type that Friend.writeToParcel writes them.
     * Reading one out of step, for example readInt where a long was written, would misalign every
     * value after it.
     */
    public Friend readFriend(Parcel source) {
        Friend value = new Friend();
        value.friendId = source.readInt();
        value.userid = source.readLong();
        value.lastTime = source.readLong();
        value.nickname = source.readString();
        value.avatar = source.readString();
        value.signature = source.readString();
        value.status = source.readInt();
        value.city = source.readString();
        value.unread = source.readInt();
        value.country = source.readString();
        value.province = source.readString();
        value.vipLevel = source.readInt();
        value.remark = source.readString();
        value.gender = source.readInt();
        value.age = source.readInt();
        value.createTime = source.readLong();
        value.groupName = source.readString();
        value.count = source.readInt();
        return value;
    }

    /**
     * Returns an array of nulls of the given size, which the Parcelable array machinery fills
     * afterwards.
     */
    public Friend[] createFriendArray(int size) {
        return new Friend[size];
    }
}
