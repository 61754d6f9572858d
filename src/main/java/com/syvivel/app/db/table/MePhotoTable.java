/*
 * Defines the table of a user's photos and builds a row from a Photo together with the owning user
 * id, which the caller passes in separately from the bean.
 */
package com.syvivel.app.db.table;

import android.content.ContentValues;

import com.syvivel.app.db.model.user.Photo;

public class MePhotoTable
{
    public static String tableName = "MePhotoTable";
    
    public static String autoIdColumn = "auto_id";
    
    public static String serverIdColumn = "server_id";
    
    public static String userIdColumn = "userid";
    
    public static String pictureColumn = "picture";
    
    public static String pictureThumbColumn = "picture_thumb";
    
    public static String statusColumn = "status";
    
    public static String createTableSql = "create table if not exists " + tableName +
        " (" + autoIdColumn + " integer primary key, " + userIdColumn + " long, " +
        serverIdColumn + " long, " + pictureColumn + " text, " +
        pictureThumbColumn + " text, " + statusColumn + " integer )";
    
    public static ContentValues toValues(long userId, Photo bean)
    {
        ContentValues values = new ContentValues();
        values.put(userIdColumn, userId);
        values.put(serverIdColumn, bean.photoId);
        values.put(pictureColumn, bean.url);
        values.put(pictureThumbColumn, bean.thumbUrl);
        // The photo's type is stored in the status column. auto_id is not put, so SQLite assigns a
        // new row id on each insert.
        values.put(statusColumn, bean.type);
        return values;
    }
}
