/*
 * Holds a picture URL together with an integer kind and a long timestamp.
 */
package com.syvivel.app.db.model.user;

public class PictureKey {
    public int kind;
    public long timestamp;
    public String pictureUrl;
}
