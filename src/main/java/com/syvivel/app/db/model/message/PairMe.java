/*
 * Serializable match entry with a user's ID, sex, name, picture, age, VIP type and a similarity
 * score.
 */
package com.syvivel.app.db.model.message;

import java.io.Serializable;

public class PairMe implements Serializable {

    private static final long serialVersionUID = -7006451348237058524L;

    public long id;

    public long userid;

    public String sex;

    public String username;

    public String userpicture;

    public int age;

    public int zhishu; // 我与对方的相似度

    public int vip_type;

}
