/*
 * Holds one user's profile as it moves between screens and the server. Only the first block of
 * fields, from nickname through qq, crosses a Parcel. writeToParcel writes them in declaration
 * order, and UserCreator must read them back in that same order. Every field declared after qq
 * exists only in the object that set it and does not survive being parcelled.
 */
package com.syvivel.app.db.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class User implements Parcelable {

    public static final Parcelable.Creator CREATOR = new UserCreator();

    public String nickname;
    public long userId;
    public String avatarUrl;
    public int age;
    public String birthday;
    public double latitude;
    public double longitude;
    public String address;
    public String occupation;
    public String hobby;
    public int height;
    public String education;
    public String income;
    public String marriage;
    public String house;
    public long lastLogin;
    public String car;
    public String religion;
    public String language;
    public String nation;
    public String emotion;
    public String bio;
    /**
     * Starts as an empty list rather than null, so writeToParcel always has a list to write;
     * writeList records each element by its own type.
     */
    public List<Photo> photos = new ArrayList<Photo>();
    public String wechat;
    public int gender;
    public int isVip;
    public String qq;

    // Not written to the parcel
    public String sex;
    public String signature;
    public String city;
    public String constel;
    public String description;
    public String distance;
    public String district;
    public String hobbyId;
    public String hometown;
    public String imPicture;
    public String interests;
    public String intro;
    public String likeInfo;
    public String likeType;
    public String likeTypeId;
    public String location;
    public String mark;
    public String markId;
    public String profession;
    public String province;
    public String skills;
    public String styleInfo;
    public String title;
    public String uptime;
    public String zodiac;
    public String hobbyInfo;
    public String cardId;
    public java.util.Date birthdayValue;
    /**
     * Starts at -1 rather than 0, unlike the other int fields, so an unset value can be told apart
     * from 0.
     */
    public int constellation = -1;
    public int emotional;
    public int fansCount;
    public int haveFeel;
    public int isFriend;
    public int kind;
    public int level;
    public int likeStatus;
    public int occupationId;
    public int pairStatus;
    public int relation;
    public int requestStatus;
    public int score;

    @Override
    public int describeContents() {
        // Nothing written holds a file descriptor.
        return 0;
    }

    /**
     * Same order as UserCreator.readUser.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Reading code must follow this sequence exactly; inserting, dropping or reordering one
        // write shifts every later value and mixes up types on the reading side.
        dest.writeString(nickname);
        dest.writeLong(userId);
        dest.writeString(avatarUrl);
        dest.writeInt(age);
        dest.writeString(birthday);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(address);
        dest.writeString(occupation);
        dest.writeString(hobby);
        dest.writeInt(height);
        dest.writeString(education);
        dest.writeString(income);
        dest.writeString(marriage);
        dest.writeString(house);
        dest.writeLong(lastLogin);
        dest.writeString(car);
        dest.writeString(religion);
        dest.writeString(language);
        dest.writeString(nation);
        dest.writeString(emotion);
        dest.writeString(bio);
        dest.writeList(photos);
        dest.writeString(wechat);
        dest.writeInt(gender);
        dest.writeInt(isVip);
        dest.writeString(qq);
    }
}
