/*
 * Defines the visitor table and builds three sets of ContentValues from a Visitor. These are a
 * full row, a refresh of profile fields for an existing row, and a small update of the read state
 * and uptime. The partial set differs from the full one only by leaving out userid and server_id,
 * so an update that uses it keeps the row's identity columns.
 */
package com.syvivel.app.db.table;

import android.content.ContentValues;

import com.syvivel.app.db.model.account.Visitor;

public class VisitorTable
{
    public static String tableName = "VisitorTable";
    
    public static String autoIdColumn = "auto_id";
    
    public static String serverIdColumn = "server_id";
    
    public static String userIdColumn = "userid";
    
    public static String userNameColumn = "user_name";
    
    public static String userAgeColumn = "user_age";
    
    public static String userPictureColumn = "user_picture";
    
    public static String userPictureThumbColumn = "user_picture_thumb";
    
    public static String uptimeColumn = "uptime";
    
    public static String sexColumn = "sex";
    
    public static String latColumn = "lat";
    
    public static String lngColumn = "lng";
    
    public static String signColumn = "sign";
    
    public static String statusColumn = "status";
    
    public static String isReadColumn = "isRead";
    
    public static String vipTypeColumn = "vip_type";
    
    /**
     * lat, lng, sign and status are declared text, while user_age, isRead and vip_type are integer
     * columns.
     */
    public static String createTableSql = "create table if not exists " +
        tableName + " (" + autoIdColumn + " integer primary key, " + userIdColumn +
        " long, " + userNameColumn + " text, " + serverIdColumn + " long, " +
        userAgeColumn + " integer, " + userPictureColumn + " text, " +
        userPictureThumbColumn + " text, " + uptimeColumn + " text, " + sexColumn +
        " text, " + latColumn + " text, " + lngColumn + " text, " + vipTypeColumn +
        " integer, " + signColumn + " text, " + statusColumn + " text, " +
        isReadColumn + " integer )";
    
    /**
     * The index is named VisitorTable_rid, and IF NOT EXISTS lets the statement run again once the
     * index exists.
     */
    public static String createIndexSql = "CREATE UNIQUE INDEX IF NOT EXISTS " +
        tableName + "_rid ON " + tableName + "(" + autoIdColumn + " DESC);";
    
    /**
     * Full row for insert; the boolean isRead goes in as 1 or 0.
     */
    public static ContentValues toValues(Visitor bean)
    {
        ContentValues values = new ContentValues();
        values.put(userIdColumn, bean.userId);
        values.put(serverIdColumn, bean.serverId);
        values.put(userNameColumn, bean.nickname);
        values.put(userAgeColumn, bean.age);
        values.put(userPictureColumn, bean.avatar);
        values.put(userPictureThumbColumn, bean.avatarThumb);
        values.put(uptimeColumn, bean.uptime);
        values.put(sexColumn, bean.sex);
        values.put(latColumn, bean.lat);
        values.put(lngColumn, bean.lng);
        values.put(signColumn, bean.signature);
        values.put(statusColumn, bean.status);
        values.put(isReadColumn, bean.isRead ? 1 : 0);
        values.put(vipTypeColumn, bean.vipType);
        return values;
    }
    
    /**
     * userid and server_id are left out, so an update with these values cannot reassign a row to
     * another visitor. isRead still becomes 1 for true and 0 for false.
     */
    public static ContentValues toPartialValues(Visitor bean)
    {
        ContentValues values = new ContentValues();
        values.put(userNameColumn, bean.nickname);
        values.put(userAgeColumn, bean.age);
        values.put(userPictureColumn, bean.avatar);
        values.put(userPictureThumbColumn, bean.avatarThumb);
        values.put(uptimeColumn, bean.uptime);
        values.put(sexColumn, bean.sex);
        values.put(latColumn, bean.lat);
        values.put(lngColumn, bean.lng);
        values.put(signColumn, bean.signature);
        values.put(statusColumn, bean.status);
        values.put(isReadColumn, bean.isRead ? 1 : 0);
        values.put(vipTypeColumn, bean.vipType);
        return values;
    }
    
    /**
     * For a bean with isRead false and a new uptime, the result holds 0 and that uptime. userid is
     * included too, so an update with these values also writes bean.userId.
     */
    public static ContentValues toReadStateValues(Visitor bean)
    {
        ContentValues values = new ContentValues();
        values.put(userIdColumn, bean.userId);
        values.put(isReadColumn, bean.isRead ? 1 : 0);
        values.put(uptimeColumn, bean.uptime);
        return values;
    }
}
