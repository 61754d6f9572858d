/*
 * Serializable chat message record holding the sender, target, content, timing, read and send
 * state, and server ID. toString builds a one-line summary of it.
 */
package com.syvivel.app.db.model.message;

import java.io.Serializable;

public class XmppMsgInfo implements Serializable {

    private static final long serialVersionUID = -4655292614457027197L;

    public long autoId; // 自增编号

    public String userid; // 用户ID

    public String target; // 目标ID

    public String username; // 用户名

    public String picture; // 头像

    public String content; // 内容

    public String crtime; // 创建时间

    /**
     * Integer rather than int, so type can be null, in which case toString prints type=null.
     */
    public Integer type; // 类型

    public String status;

    public String cid;

    public long serverMsgId; // 服务端数据库ID

    public String isRead;

    public String targetname;

    public String sex;

    public String contactid;

    public int sendType;

    public String classification;

    public long anonymity;

    /**
     * Builds comma-separated key=value text from twelve fields and leaves out cid, isRead,
     * targetname, sex, contactid and classification. Null strings print literally, for example
     * username=null.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("autoId=" + autoId).append(",userid=" + userid)
                .append(",target=" + target).append(",username=" + username)
                .append(",picture=" + picture).append(",content=" + content)
                .append(",crtime=" + crtime).append(",type=" + type)
                .append(",status=" + status).append(",sendType=" + sendType)
                .append(",serverMsgId=" + serverMsgId)
                .append(",anonymity=" + anonymity);
        return sb.toString();
    }

}
