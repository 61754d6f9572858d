/*
 * Defines the table of pictures linked to a SuiSuiNian by id and type, and converts a Picture into
 * ContentValues for insert.
 */
package com.syvivel.app.db.table;

import android.content.ContentValues;

import com.syvivel.app.db.model.user.Picture;

public class SuiSuiNianPhotoTable
{
    public static String tableName = "SuiSuiNianPhotoTable";
    
    public static String autoIdColumn = "auto_id";
    
    public static String pictureColumn = "picture";
    
    public static String pictureThumbColumn = "pictureThumb";
    
    public static String suiSuiNianIdColumn = "suisuinianid";
    
    public static String suiSuiNianTypeColumn = "suisuiniantype";
    
    /**
     * suisuinianid and suisuiniantype are declared long, which SQLite gives NUMERIC affinity,
     * while the two picture columns are text.
     */
    public static String createTableSql = "create table if not exists " +
        tableName + " (" + autoIdColumn + " integer primary key, " +
        suiSuiNianIdColumn + " long, " + suiSuiNianTypeColumn + " long, " +
        pictureColumn + " text, " + pictureThumbColumn + " text)";
    
    public static String createIndexSql = "CREATE UNIQUE INDEX IF NOT EXISTS " +
        tableName + "_rid ON " + tableName + "(" + autoIdColumn + " DESC);";
    
    /**
     * Every column except auto_id is filled, so each insert gets a fresh row id from SQLite.
     */
    public static ContentValues toValues(Picture bean)
    {
        ContentValues values = new ContentValues();
        values.put(suiSuiNianIdColumn, bean.suisuinianid);
        values.put(pictureColumn, bean.picture);
        values.put(pictureThumbColumn, bean.pictureThumb);
        values.put(suiSuiNianTypeColumn, bean.suisuiniantype);
        return values;
    }
}
