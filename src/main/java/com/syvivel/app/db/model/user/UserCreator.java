/*
 * Parcel creator that rebuilds a User field by field. readUser reads profile strings, ints, longs,
 * two doubles and a photo list in one fixed sequence, which must match the order and types used
 * when the User was written. One skipped or extra read misaligns every value after it.
 * newUserArray gives Android typed arrays for batch reads.
 */
package com.syvivel.app.db.model.user;

import android.os.Parcel;
import android.os.Parcelable;

class UserCreator implements Parcelable.Creator{

    @Override
    public Object createFromParcel(Parcel source) {
        return readUser(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newUserArray(size);
    }

    public User readUser(Parcel source) {
        User user = new User();
        user.nickname = source.readString();
        user.userId = source.readLong();
        user.avatarUrl = source.readString();
        user.age = source.readInt();
        user.birthday = source.readString();
        // Latitude and longitude are read as doubles, so they must have been written as doubles or
        // all later fields shift.
        user.latitude = source.readDouble();
        user.longitude = source.readDouble();
        user.address = source.readString();
        user.occupation = source.readString();
        user.hobby = source.readString();
        user.height = source.readInt();
        user.education = source.readString();
        user.income = source.readString();
        user.marriage = source.readString();
        user.house = source.readString();
        user.lastLogin = source.readLong();
        user.car = source.readString();
        user.religion = source.readString();
        user.language = source.readString();
        user.nation = source.readString();
        user.emotion = source.readString();
        user.bio = source.readString();
        // readList adds into user.photos instead of assigning it, so that list must exist
        // before this call.
        source.readList(user.photos, getClass().getClassLoader());
        // The fields after the photo list depend on readList consuming exactly the list that the
        // writer emitted.
        user.wechat = source.readString();
        user.gender = source.readInt();
        user.isVip = source.readInt();
        user.qq = source.readString();

        return user;
    }

    public User[] newUserArray(int size) {
        return new User[size];
    }

}
