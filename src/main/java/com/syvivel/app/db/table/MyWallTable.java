/*
 * Holds the name, column names and create statement of a table with an auto-assigned id plus a
 * target and a last time, both stored as text.
 */
package com.syvivel.app.db.table;

public class MyWallTable
{
    public static String tableName = "MyWallTable";
    
    public static String autoIdColumn = "auto_id";
    
    public static String targetColumn = "target";
    
    public static String lastTimeColumn = "last_time";
    
    public static String createTableSql = "create table if not exists " + tableName +
        " (" + autoIdColumn + " integer primary key, " + targetColumn + " text, " +
        lastTimeColumn + " text )";
}
