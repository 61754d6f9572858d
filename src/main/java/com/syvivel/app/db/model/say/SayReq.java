/*
 * Serializable request parameters for say queries and posts: time ranges, target and excluded user
 * IDs, token, search text, location, photos, status and review names. It only carries values, and
 * no field is validated.
 */
package com.syvivel.app.db.model.say;

import java.io.Serializable;

public class SayReq implements Serializable {

    private static final long serialVersionUID = 4222681475269571847L;

    public long id;

    public String min_time; // 最小时间

    public String max_time; // 最大时间

    public long userid; // 目标用户编号

    public long naguserid; // 不等于的用户编号

    public String token; // 用户的唯一标识

    public String start; // 开始时间

    public String other; // 模糊查询参数

    public long cid;

    public String content;

    public String targetName; // 目标名称

    public int position; // pic的位置

    /**
     * Double objects, so these coordinates can stay null, unlike the primitive fields.
     */
    public Double misslng; // 经纬度

    public Double misslat; // 经纬度

    public String misscity; // 城市

    public int corpse;

    /**
     * An array field with no initializer, so it is null until set.
     */
    public SayPhoto[] photos;

    public int ispublic;

    public int status;

    public String contentTime; // 内容的手机时间

    public long review_otheruserid; // 被评测人的id

    public String yourName;

    public String otherName;

    public String otherPhone;

}
