/*
 * Parcelable photo descriptor holding a URL, a thumbnail URL, a type, an id and a file size.
 * writeToParcel writes them as string, string, int, long, long, which is the order
 * PhotoCreator.readPhoto expects.
 */
package com.syvivel.app.db.model.user;

import android.os.Parcel;
import android.os.Parcelable;

public class Photo implements Parcelable{
    public String url;
    public String thumbUrl;
    public int type;
    public long photoId;
    public long fileSize;

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator CREATOR = new PhotoCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(thumbUrl);
        dest.writeInt(type);
        dest.writeLong(photoId);
        dest.writeLong(fileSize);

    }
}
