/*
 * Realm model and Gson target for one contact keyed by im uid. Gson fills it from JSON through the
 * SerializedName keys, Realm stores it under the Java field names, and the accessors are plain
 * reads and writes with no logic.
 */
package com.miretec.projectflow.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A friend or chat-list entry, stored by im uid. The stored field names are the ones the queries
 * use (db/UserContactDao); several accessors carry other names: gender is the relation, age the type,
 * email the show name, signature its pinyin, city its initials, level the unread count, country
 * the local avatar path and extra2 the draft.
 */
public class UserContact extends RealmObject {
    /**
     * As the primary key, imUid must be unique in Realm. A repeated uid overwrites an existing row
     * only through an update call such as copyToRealmOrUpdate, and the key cannot be changed on a
     * managed object.
     */
    @PrimaryKey
    @SerializedName("im_uid")
    private String imUid;
    /**
     * relation and type are plain ints that read as 0 when never set, as do lastChatTime and
     * unreadCount.
     */
    private int relation;
    private int type;
    private long lastChatTime;
    private String showName;
    private String pyShowName;
    private String shortShowName;
    /**
     * Only imUid, phone, userName and picture carry explicit JSON keys. Gson matches the other
     * fields through its field naming policy, and Realm ignores these annotations.
     */
    @SerializedName("phone")
    private String phone;
    private int unreadCount;
    private String nickname;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("pic")
    private String picture;
    private String localAvatar;
    private String remark;
    private String draft;
    /**
     * lastMessage, draft and remark stay null until set. Realm stores null for them because none
     * of them is marked required.
     */
    private String lastMessage;

    public String getImUid() {
        return imUid;
    }

    public void setImUid(String imUid) {
        this.imUid = imUid;
    }

    public int getGender() {
        return relation;
    }

    public void setGender(int relation) {
        this.relation = relation;
    }

    public int getAge() {
        return type;
    }

    public void setAge(int type) {
        this.type = type;
    }

    public long getLastChatTime() {
        return lastChatTime;
    }

    public void setLastChatTime(long lastChatTime) {
        this.lastChatTime = lastChatTime;
    }

    public String getEmail() {
        return showName;
    }

    /**
     * Calling a setter on a managed instance needs an open Realm write transaction; otherwise
     * Realm throws IllegalStateException.
     */
    public void setEmail(String showName) {
        this.showName = showName;
    }

    public String getSignature() {
        return pyShowName;
    }

    public void setSignature(String pyShowName) {
        this.pyShowName = pyShowName;
    }

    public String getCity() {
        return shortShowName;
    }

    public void setCity(String shortShowName) {
        this.shortShowName = shortShowName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getLevel() {
        return unreadCount;
    }

    public void setLevel(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getCountry() {
        return localAvatar;
    }

    public void setCountry(String localAvatar) {
        this.localAvatar = localAvatar;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getExtra2() {
        return draft;
    }

    public void setExtra2(String draft) {
        this.draft = draft;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }
}
