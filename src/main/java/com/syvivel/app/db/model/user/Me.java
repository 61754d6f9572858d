/*
 * Holds the signed-in account's profile and its owning User, and flattens them into an Android
 * Parcel so they can pass between components. writeToParcel writes the fields in a fixed order
 * that MeCreator.readMe reads back in the same order, so adding or reordering a field means
 * changing both together. The constructor gives owner an empty User, so a new Me never starts with
 * a null owner.
 */
package com.syvivel.app.db.model.user;

import android.os.Parcel;
import android.os.Parcelable;

public class Me implements Parcelable{

    public String name;
    public String avatarUrl;
    public String token;
    public int status;
    public String email;
    public String city;
    public int approvalStatus;
    public String picture;
    public User owner;
    
    public Me() {
        owner = new User();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(avatarUrl);
        dest.writeString(token);
        dest.writeInt(status);
        dest.writeString(email);
        dest.writeString(city);
        dest.writeInt(approvalStatus);
        dest.writeString(picture);
        dest.writeValue(owner);

    }

    public static final Parcelable.Creator CREATOR = new MeCreator();

}
