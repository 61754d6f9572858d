/*
 * Defines the friend table and turns a Friend into ContentValues, either as a full row or as a
 * partial update. Column names and the bean fields written into them do not share names, so any
 * code reading the table back must use the same pairing as toValues. toPartialValues writes some
 * fields unconditionally and skips others when they carry no value. An update built from it
 * therefore leaves those skipped columns as they were.
 */
package com.syvivel.app.db.table;

import android.content.ContentValues;

import com.syvivel.app.db.model.message.Friend;
import com.syvivel.lib.util.helper.MiscUtils;

public class FriendTable
{
    public static String tableName = "FriendTable";
    
    public static String autoIdColumn = "auto_id";
    
    public static String msgIdColumn = "msgid";
    
    public static String confUserIdColumn = "conf_userid";
    
    public static String confUserNameColumn = "conf_userName";
    
    public static String confUserPictureColumn = "conf_userPicture";
    
    public static String confUserPictureThumbColumn = "conf_userPictureThumb";
    
    public static String statusColumn = "status";
    
    public static String crtimeColumn = "crtime";
    
    public static String friendTypeColumn = "friendType";
    
    public static String sexColumn = "sex";
    
    public static String corpseColumn = "corpse";
    
    public static String newMsgColumn = "newMsg";
    
    public static String isReadColumn = "is_read";
    
    public static String msgTypeColumn = "msg_type";
    
    public static String serverIdColumn = "server_id";
    
    public static String remarkColumn = "remark";
    
    public static String vipTypeColumn = "vip_type";
    
    /**
     * SQLite gives columns declared long NUMERIC affinity and integer ones INTEGER affinity, so
     * whole numbers are kept as integers in either. Text columns store what is put in as strings.
     */
    public static String createTableSql = "create table if not exists " + tableName +
        " (" + autoIdColumn + " integer primary key, " + msgIdColumn + " long, " +
        confUserIdColumn + " long, " + confUserNameColumn + " text, " +
        confUserPictureColumn + " text, " + confUserPictureThumbColumn + " text, " +
        statusColumn + " integer, " + crtimeColumn + " text, " + friendTypeColumn +
        " integer, " + msgTypeColumn + " integer, " + corpseColumn + " integer, " +
        vipTypeColumn + " integer, " + sexColumn + " text, " + newMsgColumn +
        " text, " + isReadColumn + " text, " + serverIdColumn + " long, " +
        remarkColumn + " text )";
    
    public static String createIndexSql = "CREATE UNIQUE INDEX IF NOT EXISTS " +
        tableName + "_rid ON " + tableName + "(" + autoIdColumn + " DESC);";
    
    /**
     * Writes every column except auto_id, which SQLite assigns on insert; for example, msgid
     * receives bean.userid and conf_userid receives bean.lastTime.
     */
    public static ContentValues toValues(Friend bean)
    {
        ContentValues values = new ContentValues();
        values.put(msgIdColumn, bean.userid);
        values.put(confUserIdColumn, bean.lastTime);
        values.put(confUserNameColumn, bean.nickname);
        values.put(confUserPictureColumn, bean.avatar);
        values.put(confUserPictureThumbColumn, bean.signature);
        values.put(crtimeColumn, bean.city);
        values.put(statusColumn, bean.status);
        values.put(friendTypeColumn, bean.unread);
        values.put(msgTypeColumn, bean.gender);
        values.put(sexColumn, bean.province);
        values.put(corpseColumn, bean.vipLevel);
        values.put(newMsgColumn, bean.country);
        values.put(isReadColumn, bean.remark);
        values.put(serverIdColumn, bean.createTime);
        values.put(remarkColumn, bean.groupName);
        values.put(vipTypeColumn, bean.count);
        return values;
    }
    
    // Partial update: the message type only when it is 1 or 2, text fields only when not empty
    public static ContentValues toPartialValues(Friend bean)
    {
        ContentValues values = new ContentValues();
        // createTime, userid, city, unread and count are copied whatever their value, so these
        // columns are always overwritten by an update that uses this result.
        values.put(serverIdColumn, bean.createTime);
        values.put(msgIdColumn, bean.userid);
        values.put(crtimeColumn, bean.city);
        values.put(friendTypeColumn, bean.unread);
        values.put(vipTypeColumn, bean.count);
        
        // A gender of 1 goes into msg_type, while 0 or 3 leaves the stored msg_type unchanged.
        if (bean.gender == 1 || bean.gender == 2)
        {
            values.put(msgTypeColumn, bean.gender);
        }
        
        // MiscUtils.isBlank decides emptiness for each text field below. For example, a non-blank
        // nickname replaces conf_userName, whereas a blank one keeps the stored value, because a
        // key absent from ContentValues is not touched by an update.
        if (!MiscUtils.isBlank(bean.country))
        {
            values.put(newMsgColumn, bean.country);
        }
        // Unlike the fields around it, remark is written into is_read with no blank check, so an
        // empty remark overwrites the stored value.
        values.put(isReadColumn, bean.remark);
        if (!MiscUtils.isBlank(bean.signature))
        {
            values.put(confUserPictureThumbColumn, bean.signature);
        }
        if (!MiscUtils.isBlank(bean.avatar))
        {
            values.put(confUserPictureColumn, bean.avatar);
        }
        if (!MiscUtils.isBlank(bean.nickname))
        {
            values.put(confUserNameColumn, bean.nickname);
        }
        if (!MiscUtils.isBlank(bean.groupName))
        {
            values.put(remarkColumn, bean.groupName);
        }
        if (!MiscUtils.isBlank(bean.province))
        {
            values.put(sexColumn, bean.province);
        }
        
        return values;
    }
    
}
