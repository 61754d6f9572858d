/*
 * Rebuilds Destine objects from a Parcel for Destine.CREATOR, reading values in the order
 * Destine.writeToParcel writes them; the framework-facing methods only delegate to readDestine and
 * createDestineArray.
 */
package com.syvivel.app.db.model.destine;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvivel.app.db.model.user.User;

class DestineCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return readDestine(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createDestineArray(size);
    }

    /**
     * Reads nine values in writeToParcel's order. status is never read, so an unparceled Destine
     * always has status 0.
     */
    public Destine readDestine(Parcel source) {
        Destine value = new Destine();
        value.title = source.readString();
        value.timestamp = source.readLong();
        value.level = source.readInt();
        value.location = source.readString();
        value.content = source.readString();
        value.count = source.readInt();
        value.imageUrl = source.readString();
        value.remark = source.readString();
        // This creator's class loader lets readValue find the User class, and the Object it
        // returns is cast back to User.
        value.user = (User) source.readValue(getClass().getClassLoader());
        return value;
    }

    /**
     * Returns an array of nulls of the given size, for the Parcelable array machinery to fill.
     */
    public Destine[] createDestineArray(int size) {
        return new Destine[size];
    }
}
