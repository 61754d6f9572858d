/*
 * Names the bulletin table's columns, builds its create statement and turns a Bulletin into
 * ContentValues in three shapes: a full row, the displayed text fields alone, and the server id
 * with status.
 */
package com.syvivel.app.db.table;

import android.content.ContentValues;

import com.syvivel.app.db.model.bulletin.Bulletin;

public class BulletinTable
{
    public static String tableName = "BulletinTable";
    
    public static String autoIdColumn = "auto_id";
    
    public static String serverIdColumn = "server_id";
    
    public static String titleColumn = "title";
    
    public static String crtimeColumn = "crtime";
    
    public static String urlColumn = "url";
    
    public static String statusColumn = "status";
    
    /**
     * auto_id is an integer primary key, so SQLite fills it in when an insert leaves it out, as
     * all three builders here do.
     */
    public static String createTableSql = "create table if not exists " + tableName +
        " (" + autoIdColumn + " integer primary key, " + serverIdColumn + " long, " +
        titleColumn + " text, " + crtimeColumn + " text, " + urlColumn + " text, " +
        statusColumn + " integer )";
    
    public static ContentValues toValues(Bulletin bean)
    {
        ContentValues values = new ContentValues();
        values.put(serverIdColumn, bean.serverid);
        values.put(titleColumn, bean.title);
        values.put(crtimeColumn, bean.crtime);
        values.put(urlColumn, bean.url);
        // The boolean status is stored as 1 for true and 0 for false, to match the integer column.
        values.put(statusColumn, bean.status ? 1 : 0);
        return values;
    }
    
    /**
     * Server id and status are left out, so an update built from these values changes only title,
     * crtime and url.
     */
    public static ContentValues toBasicValues(Bulletin bean)
    {
        ContentValues values = new ContentValues();
        values.put(titleColumn, bean.title);
        values.put(crtimeColumn, bean.crtime);
        values.put(urlColumn, bean.url);
        return values;
    }
    
    public static ContentValues toStatusValues(Bulletin bean)
    {
        ContentValues values = new ContentValues();
        values.put(serverIdColumn, bean.serverid);
        values.put(statusColumn, bean.status ? 1 : 0);
        return values;
    }
}
