/*
 * Defines the SuiSuiNian table, with its columns, create statement and descending index on
 * auto_id. It also flattens a SuiSuiNian bean into ContentValues holding every column except
 * auto_id. The bean's own id is stored in cid and its type in suisuinian_type, while auto_id
 * remains the local row key assigned by SQLite.
 */
package com.syvivel.app.db.table;

import android.content.ContentValues;

import com.syvivel.app.db.model.say.SuiSuiNian;

public class SuiSuiNianTable
{
    public static String tableName = "SuiSuiNianTable";
    
    public static String autoIdColumn = "auto_id";
    
    public static String userIdColumn = "userid";
    
    public static String userNameColumn = "userName";
    
    public static String userAgeColumn = "userAge";
    
    public static String userPictureColumn = "userPicture";
    
    public static String userPictureThumbColumn = "userPictureThumb";
    
    public static String sexColumn = "sex";
    
    public static String cidColumn = "cid";
    
    public static String titleColumn = "title";
    
    public static String contentColumn = "content";
    
    public static String crtimeColumn = "crtime";
    
    public static String shareNumColumn = "shareNum";
    
    public static String dingNumColumn = "dingnum";
    
    public static String popNumColumn = "popnum";
    
    public static String reviewNumColumn = "reviewNum";
    
    public static String isAnoColumn = "isano";
    
    public static String shareUrlColumn = "share_url";
    
    public static String suiSuiNianTypeColumn = "suisuinian_type";
    
    public static String nagTypeIdColumn = "nagtypeid";
    
    public static String nagTypeValueColumn = "nagtypevalue";
    
    public static String nagTypeUrlColumn = "nagtypeurl";
    
    /**
     * Counters such as shareNum, reviewNum, dingnum and popnum are declared long, and isano,
     * nagtypeid and userAge are integer. Names, pictures, time and content are text.
     */
    public static String createTableSql = "create table if not exists " +
        tableName + " (" + autoIdColumn + " integer primary key, " + userIdColumn +
        " long, " + userNameColumn + " text, " + userAgeColumn + " integer, " +
        userPictureColumn + " text, " + userPictureThumbColumn + " text, " +
        cidColumn + " long, " + crtimeColumn + " text, " + titleColumn + " text, " +
        contentColumn + " text, " + shareNumColumn + " long, " +
        reviewNumColumn + " long, " + sexColumn + " text, " + shareUrlColumn +
        " text, " + dingNumColumn + " long, " + popNumColumn + " long, " +
        isAnoColumn + " integer, " + nagTypeIdColumn + " integer, " +
        nagTypeValueColumn + " text, " + nagTypeUrlColumn + " text, " +
        suiSuiNianTypeColumn + " long )";
    
    /**
     * auto_id is the primary key, so its values are already distinct and the UNIQUE constraint on
     * this index cannot fail on insert.
     */
    public static String createIndexSql = "CREATE UNIQUE INDEX IF NOT EXISTS " +
        tableName + "_rid ON " + tableName + "(" + autoIdColumn + " DESC);";
    
    /**
     * Each bean field maps to the column of matching name, except that bean.id goes to cid and
     * bean.type to suisuinian_type; a reader must use those two column names to get these values
     * back.
     */
    public static ContentValues toValues(SuiSuiNian bean)
    {
        // Any column missing from these values would be NULL after insert, since the create
        // statement declares no defaults.
        ContentValues values = new ContentValues();
        values.put(userIdColumn, bean.userid);
        values.put(userNameColumn, bean.userName);
        values.put(userAgeColumn, bean.userAge);
        values.put(userPictureColumn, bean.userPicture);
        values.put(userPictureThumbColumn, bean.userPictureThumb);
        values.put(cidColumn, bean.id);
        values.put(crtimeColumn, bean.crtime);
        values.put(titleColumn, bean.title);
        values.put(contentColumn, bean.content);
        values.put(shareNumColumn, bean.shareNum);
        values.put(reviewNumColumn, bean.reviewNum);
        values.put(sexColumn, bean.sex);
        values.put(shareUrlColumn, bean.share_url);
        values.put(dingNumColumn, bean.dingnum);
        values.put(popNumColumn, bean.popnum);
        values.put(isAnoColumn, bean.isano);
        values.put(suiSuiNianTypeColumn, bean.type);
        values.put(nagTypeIdColumn, bean.nagtypeid);
        values.put(nagTypeValueColumn, bean.nagtypevalue);
        values.put(nagTypeUrlColumn, bean.nagtypeurl);
        return values;
    }
}
