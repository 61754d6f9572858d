/*
 * Defines the VIP result table and copies a VipResult's user id and its vip_type, vip_month and
 * vip_over fields into ContentValues for insert.
 */
package com.syvivel.app.db.table;

import android.content.ContentValues;

import com.syvivel.app.db.model.vip.VipResult;

public class VipResultTable
{
    public static String tableName = "VipResultTable";
    
    public static String autoIdColumn = "auto_id";
    
    public static String userIdColumn = "userid";
    
    public static String vipTypeColumn = "vip_typ";
    
    public static String vipMonthColumn = "vip_month";
    
    public static String vipOverColumn = "vip_over";
    
    /**
     * vip_over is kept as text while the type and month are integers. auto_id is filled by SQLite,
     * since toValues leaves it out.
     */
    public static String createTableSql = "create table if not exists " + tableName +
        " (" + autoIdColumn + " integer primary key, " + userIdColumn + " long, " +
        vipTypeColumn + " integer, " + vipMonthColumn + " integer, " +
        vipOverColumn + " text )";
    
    public static ContentValues toValues(VipResult bean)
    {
        ContentValues values = new ContentValues();
        values.put(userIdColumn, bean.userid);
        values.put(vipTypeColumn, bean.vip_type);
        values.put(vipMonthColumn, bean.vip_month);
        values.put(vipOverColumn, bean.vip_over);
        return values;
    }
}
