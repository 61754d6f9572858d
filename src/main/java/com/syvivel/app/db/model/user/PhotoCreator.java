/*
 * Creator behind Photo.CREATOR that rebuilds a Photo from a Parcel. readPhoto must read the five
 * fields with the same types and in the same order as Photo.writeToParcel. newPhotoArray gives
 * Android a typed array of nulls for batch unparceling.
 */
package com.syvivel.app.db.model.user;

import android.os.Parcel;
import android.os.Parcelable;

class PhotoCreator implements Parcelable.Creator{

    @Override
    public Object createFromParcel(Parcel source) {
        return readPhoto(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newPhotoArray(size);
    }

    public Photo readPhoto(Parcel source) {
        Photo photo = new Photo();
        photo.url = source.readString();
        photo.thumbUrl = source.readString();
        photo.type = source.readInt();
        photo.photoId = source.readLong();
        photo.fileSize = source.readLong();
        return photo;
    }

    public Photo[] newPhotoArray(int size) {
        return new Photo[size];
    }

}
