/*
 * Serializable record for one bulletin, with numbering, server ID, title, creation date, link and
 * a status flag, all as public fields.
 */
package com.syvivel.app.db.model.bulletin;

import java.io.Serializable;

public class Bulletin implements Serializable {

    private static final long serialVersionUID = -946234693696779026L;

    public int autoid; // 自动编号

    public int serverid; // 对应的服务端ID

    public String title; // 公告标题

    public String crtime; // 创建日期

    public String url; // 链接地址

    public boolean status;


}
