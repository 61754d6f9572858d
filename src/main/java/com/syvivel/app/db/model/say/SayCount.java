/*
 * Pairs a count with a timestamp, with no logic.
 */
package com.syvivel.app.db.model.say;

public class SayCount {
    public int count;     // 计数
    public long timestamp; // 时间戳
}
