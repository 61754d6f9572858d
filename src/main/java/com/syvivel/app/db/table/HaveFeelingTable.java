/*
 * Defines a table whose rows are filled from a DestineDetail, with a create statement, an index on
 * auto_id and one builder for full-row ContentValues.
 */
package com.syvivel.app.db.table;

import android.content.ContentValues;

import com.syvivel.app.db.model.destine.DestineDetail;

public class HaveFeelingTable
{
    public static String tableName = "HaveFeelingTable";
    
    public static String autoIdColumn = "auto_id";
    
    public static String idColumn = "id";
    
    public static String userIdColumn = "userid";
    
    public static String userNameColumn = "user_name";
    
    public static String userAgeColumn = "user_age";
    
    public static String userPictureColumn = "user_picture";
    
    public static String userPictureThumbColumn = "user_picture_thumb";
    
    public static String haveFeelingIdColumn = "HaveFeeling_id";
    
    public static String uptimeColumn = "uptime";
    
    public static String sexColumn = "sex";
    
    public static String vipTypeColumn = "vip_type";
    
    public static String birthdayColumn = "birthday";
    
    public static String createTableSql = "create table if not exists " +
        tableName + " (" + autoIdColumn + " integer primary key, " + userIdColumn +
        " long, " + userNameColumn + " text, " + idColumn + " long, " +
        userAgeColumn + " integer, " + userPictureColumn + " text, " +
        userPictureThumbColumn + " text, " + uptimeColumn + " text, " +
        vipTypeColumn + " integer, " + birthdayColumn + " text, " + sexColumn +
        " text )";
    
    /**
     * Because of the IF NOT EXISTS clauses, both statements can run every time the database is
     * opened, with no error once the table and index exist.
     */
    public static String createIndexSql = "CREATE UNIQUE INDEX IF NOT EXISTS " +
        tableName + "_rid ON " + tableName + "(" + autoIdColumn + " DESC);";
    
    /**
     * Bean field names do not match the columns, so this pairing is the only record of where each
     * value lives. endTime goes to userid, startTime to id, origin to user_name, days to user_age,
     * destination to user_picture, remark to user_picture_thumb, imageUrl to uptime, code to sex,
     * priority to vip_type and description to birthday.
     */
    public static ContentValues toValues(DestineDetail bean)
    {
        ContentValues values = new ContentValues();
        values.put(userIdColumn, bean.endTime);
        values.put(idColumn, bean.startTime);
        values.put(userNameColumn, bean.origin);
        values.put(userAgeColumn, bean.days);
        values.put(userPictureColumn, bean.destination);
        values.put(userPictureThumbColumn, bean.remark);
        values.put(uptimeColumn, bean.imageUrl);
        values.put(sexColumn, bean.code);
        values.put(vipTypeColumn, bean.priority);
        values.put(birthdayColumn, bean.description);
        return values;
    }
}
