/*
 * Serializable photo record of a say, giving the owner, position, content, type, public flag and
 * the linked wall.
 */
package com.syvivel.app.db.model.say;

import java.io.Serializable;

public class SayPhoto implements Serializable {

    private static final long serialVersionUID = -5613238263293265958L;

    public long id; // 自动编号

    public long userid; // 用户ID

    public int position; // 照片的位置

    public String content; // 照片的内容

    public int type; // 照片的类型

    public int ispublic; // 是否公开

    /**
     * A Long object, so autoId may be null, unlike the primitive id.
     */
    public Long autoId;

    public long wallid; // 文字墙的id

    public long wallType;

}
