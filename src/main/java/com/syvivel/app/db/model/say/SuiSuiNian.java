/*
 * Serializable post record combining author info (ID, name, picture, thumbnail, sex, age, VIP
 * type), text, timestamps, the nagtype fields, counts for tops, pops, reviews and shares, a share
 * link and a picture list.
 */
package com.syvivel.app.db.model.say;

import java.io.Serializable;
import com.syvivel.app.db.model.user.Picture;

import java.util.ArrayList;
import java.util.List;

public class SuiSuiNian implements Serializable {

    private static final long serialVersionUID = -5494381898710293383L;

    public long id;

    public long autoid;

    public String userid;

    public String title;

    public String content;

    public String crtime;

    public int nagtypeid;

    public String nagtypevalue;

    public String nagtypeurl;

    public String userName;

    public String userPicture;

    public String userPictureThumb;

    public long dingnum; // 顶

    public long popnum;

    public long reviewNum;

    public long shareNum; // 分享次数

    public int type;

    public String uptime;

    /**
     * Starts as an empty ArrayList so it can be appended to directly. Any Picture it holds must
     * itself be Serializable for the record to serialize.
     */
    public List<Picture> pictureList = new ArrayList<Picture>();

    public String sex;

    public int userAge;

    public int vip_type;

    public String share_url;

    public int isano;
}
