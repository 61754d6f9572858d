/*
 * Rebuilds Me objects from a Parcel on behalf of Me.CREATOR. readMe reads each field in exactly
 * the order Me.writeToParcel writes them, and a mismatch would shift every later value. The owner
 * comes back through readValue with this class's loader and replaces the empty User made by Me's
 * constructor.
 */
package com.syvivel.app.db.model.user;

import android.os.Parcel;
import android.os.Parcelable;

class MeCreator implements Parcelable.Creator{

    @Override
    public Object createFromParcel(Parcel source) {
        return readMe(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newMeArray(size);
    }

    public Me readMe(Parcel source) {
        Me me = new Me();
        me.name = source.readString();
        me.avatarUrl = source.readString();
        me.token = source.readString();
        me.status = source.readInt();
        me.email = source.readString();
        me.city = source.readString();
        me.approvalStatus = source.readInt();
        me.picture = source.readString();
        me.owner = (User) source.readValue(getClass().getClassLoader());
        return me;
    }

    public Me[] newMeArray(int size) {
        return new Me[size];
    }

}
