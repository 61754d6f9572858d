/*
 * Parcelable destine record that Android can pass between components. writeToParcel flattens the
 * fields in a fixed order, and CREATOR, a DestineCreator, reads them back in that same order.
 */
package com.syvivel.app.db.model.destine;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvivel.app.db.model.user.User;

public class Destine implements Parcelable {
    /**
     * Android looks up this static field by name when it rebuilds a Destine from a Parcel.
     */
    public static final Creator CREATOR = new DestineCreator();

    public String title;
    public long timestamp;
    public int level;
    public String location;
    public String content;
    public int count;
    // Not written to the parcel
    public int status;
    public String imageUrl;
    public String remark;
    public User user = new User();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A Parcel stores bare values with no field names, so this order must match
     * DestineCreator.readDestine exactly; a swap would shift every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeLong(timestamp);
        dest.writeInt(level);
        dest.writeString(location);
        dest.writeString(content);
        dest.writeInt(count);
        dest.writeString(imageUrl);
        dest.writeString(remark);
        // writeValue tags the value with its type so readValue can rebuild it, so User must be a
        // type writeValue accepts.
        dest.writeValue(user);
    }
}
