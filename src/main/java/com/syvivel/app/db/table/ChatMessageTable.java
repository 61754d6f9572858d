/*
 * Defines the chat message table and maps an XmppMsgInfo onto its columns for inserts. It also
 * builds two narrow value sets for updates: one that sets the read flag and one that sets the send
 * type of a row picked by auto_id. Apart from auto_id, type, sendtype and serverid, every column
 * is declared text, so the read flag is kept as a string such as "y".
 */
package com.syvivel.app.db.table;

import android.content.ContentValues;

import com.syvivel.app.db.model.message.XmppMsgInfo;

public class ChatMessageTable
{
    public static String tableName = "ChatMessageTable";
    
    public static String autoIdColumn = "auto_id";
    
    public static String userIdColumn = "userid";
    
    public static String targetColumn = "target";
    
    public static String usernameColumn = "username";
    
    public static String targetNameColumn = "targetname";
    
    public static String pictureColumn = "picture";
    
    public static String contentColumn = "content";
    
    public static String crtimeColumn = "crtime";
    
    public static String sexColumn = "sex";
    
    public static String isReadColumn = "isRead";
    
    public static String typeColumn = "type";
    
    public static String contactIdColumn = "contactid";
    
    public static String sendTypeColumn = "sendtype";
    
    public static String serverIdColumn = "serverid";
    
    public static String createTableSql = "create table if not exists " + tableName +
        " (" + autoIdColumn + " integer primary key, " + userIdColumn + " text, " +
        targetColumn + " text, " + usernameColumn + " text, " + targetNameColumn +
        " text, " + pictureColumn + " text, " + contentColumn + " text, " +
        crtimeColumn + " text, " + sexColumn + " text, " + isReadColumn + " text, " +
        contactIdColumn + " text, " + typeColumn + " integer, " + sendTypeColumn +
        " integer, " + serverIdColumn + " long )";
    
    /**
     * The unique index is on auto_id in descending order and is named ChatMessageTable_rid.
     * Because auto_id is already the primary key, its uniqueness always holds.
     */
    public static String createIndexSql = "CREATE UNIQUE INDEX IF NOT EXISTS " +
        tableName + "_rid ON " + tableName + "(" + autoIdColumn + " DESC);";
    
    /**
     * auto_id is left out, so an insert with these values gets a new row id; the serverid column
     * takes bean.serverMsgId.
     */
    public static ContentValues toValues(XmppMsgInfo bean)
    {
        ContentValues values = new ContentValues();
        values.put(userIdColumn, bean.userid);
        values.put(targetColumn, bean.target);
        values.put(usernameColumn, bean.username);
        values.put(targetNameColumn, bean.targetname);
        values.put(pictureColumn, bean.picture);
        values.put(contentColumn, bean.content);
        values.put(crtimeColumn, bean.crtime);
        values.put(sexColumn, bean.sex);
        values.put(isReadColumn, bean.isRead);
        values.put(typeColumn, bean.type);
        values.put(contactIdColumn, bean.contactid);
        values.put(sendTypeColumn, bean.sendType);
        values.put(serverIdColumn, bean.serverMsgId);
        return values;
    }
    
    // Marks the messages of the given user as read ("y")
    public static ContentValues toReadValues(String target)
    {
        ContentValues values = new ContentValues();
        // The target argument is written into the userid column along with the flag, so an update
        // using these values also sets userid to that value.
        values.put(userIdColumn, target);
        values.put(isReadColumn, "y");
        return values;
    }
    
    public static ContentValues toSendTypeValues(XmppMsgInfo bean)
    {
        ContentValues values = new ContentValues();
        // auto_id is included alongside sendtype, so an update with these values also rewrites
        // auto_id with the bean's autoId.
        values.put(autoIdColumn, bean.autoId);
        values.put(sendTypeColumn, bean.sendType);
        return values;
    }
}
