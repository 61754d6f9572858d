package com.syvivel.app.db.table;

import android.content.ContentValues;

import com.syvivel.app.db.model.account.UserStats;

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
     * isRead is an integer column here, holding 1 or 0, while ChatMessageTable keeps its isRead as
     * text. Values from one do not match the other.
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
     * Named "VisitorTable_rid"; create it after the table it refers to.
     */
    public static String createIndexSql = "CREATE UNIQUE INDEX IF NOT EXISTS " +
        tableName + "_rid ON " + tableName + "(" + autoIdColumn + " DESC);";
    
    /**
     * Full row for insert; the boolean verified goes into isRead as 1 or 0.
     */
    public static ContentValues toValues(UserStats bean)
    {
        ContentValues values = new ContentValues();
        values.put(userIdColumn, bean.lastLogin);
        values.put(serverIdColumn, bean.points);
        values.put(userNameColumn, bean.nickname);
        values.put(userAgeColumn, bean.level);
        values.put(userPictureColumn, bean.avatar);
        values.put(userPictureThumbColumn, bean.signature);
        values.put(uptimeColumn, bean.tag);
        values.put(sexColumn, bean.title);
        values.put(latColumn, bean.score);
        values.put(lngColumn, bean.balance);
        values.put(signColumn, bean.region);
        values.put(statusColumn, bean.age);
        values.put(isReadColumn, bean.verified ? 1 : 0);
        values.put(vipTypeColumn, bean.rank);
        return values;
    }
    
    /**
     * Leaves out userid and server_id, so an update keeps those columns and rewrites every other
     * one, empty values included.
     */
    public static ContentValues toPartialValues(UserStats bean)
    {
        ContentValues values = new ContentValues();
        values.put(userNameColumn, bean.nickname);
        values.put(userAgeColumn, bean.level);
        values.put(userPictureColumn, bean.avatar);
        values.put(userPictureThumbColumn, bean.signature);
        values.put(uptimeColumn, bean.tag);
        values.put(sexColumn, bean.title);
        values.put(latColumn, bean.score);
        values.put(lngColumn, bean.balance);
        values.put(signColumn, bean.region);
        values.put(statusColumn, bean.age);
        values.put(isReadColumn, bean.verified ? 1 : 0);
        values.put(vipTypeColumn, bean.rank);
        return values;
    }
    
    /**
     * Holds only userid, isRead and uptime, so an update with it leaves the rest of the row as
     * stored.
     */
    public static ContentValues toReadStateValues(UserStats bean)
    {
        ContentValues values = new ContentValues();
        values.put(userIdColumn, bean.lastLogin);
        values.put(isReadColumn, bean.verified ? 1 : 0);
        values.put(uptimeColumn, bean.tag);
        return values;
    }
}
