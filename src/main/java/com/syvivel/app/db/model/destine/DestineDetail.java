/*
 * Plain holder of destine detail fields: code, places, creation, start and end times, priority,
 * days, price, discount and image, with no logic.
 */
package com.syvivel.app.db.model.destine;

/**
 * 投放/订单明细信息。
 */

public class DestineDetail {
    public String code;
    public String description;
    public String origin;
    public String destination;
    public long createTime;
    public long startTime;
    public long endTime;
    public int priority;
    public int days;
    public double price;
    public double discount;
    public String remark;
    public String imageUrl;
    public int count;
}
