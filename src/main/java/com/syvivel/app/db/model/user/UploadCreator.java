/*
 * Parcel creator that rebuilds an Upload by reading its kind as an int, the image as a base64
 * string and the photo id as a long, in that order. Whatever writes an Upload must use the same
 * sequence, and newUploadArray supplies typed arrays.
 */
package com.syvivel.app.db.model.user;

import android.os.Parcel;
import android.os.Parcelable;

class UploadCreator implements Parcelable.Creator{

    @Override
    public Object createFromParcel(Parcel source) {
        return readUpload(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newUploadArray(size);
    }

    public Upload readUpload(Parcel source) {
        Upload upload = new Upload();
        upload.kind = source.readInt();
        upload.imageBase64 = source.readString();
        upload.photoId = source.readLong();
        return upload;
    }

    public Upload[] newUploadArray(int size) {
        return new Upload[size];
    }
}
