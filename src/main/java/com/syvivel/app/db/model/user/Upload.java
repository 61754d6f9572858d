/*
 * Carries one photo slot between Android components as a Parcel. writeToParcel puts kind,
 * imageBase64 and photoId in a fixed order, and UploadCreator must read them back in that same
 * order.
 */
package com.syvivel.app.db.model.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A photo slot being uploaded or deleted: its kind (PhotoKind.MAIN or SUB), the image as Base64,
 * the server's photo id, and the upload status (PhotoKind.NEW, EXISTING or DELETE).
 */
public class Upload implements Parcelable {

    public static final Parcelable.Creator CREATOR = new UploadCreator();

    public int kind;
    public String imageBase64;
    public long photoId;
    // Not written to the parcel
    public int status;

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Same order as UploadCreator.readUpload.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(kind);
        dest.writeString(imageBase64);
        dest.writeLong(photoId);
    }
}
