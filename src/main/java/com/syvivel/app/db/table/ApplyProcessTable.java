/*
 * Holds the table name, column names and create statement for a table of user id, user name and an
 * integer apply flag; because of if not exists, the statement can run on every open.
 */
package com.syvivel.app.db.table;

public class ApplyProcessTable
{
    public static String tableName = "ApplyProcessTable";
    
    public static String autoIdColumn = "auto_id";
    
    public static String userIdColumn = "userid";
    
    public static String userNameColumn = "username";
    
    public static String isApplyColumn = "is_apply";
    
    public static String createTableSql = "create table if not exists " + tableName +
        " (" + autoIdColumn + " integer primary key, " + userIdColumn + " text, " +
        userNameColumn + " text, " + isApplyColumn + " integer )";
}
