/*
 * Realm-stored record of one banner item: seven plain fields, each read and written only through
 * its own getter and setter, with no checks or derived values.
 */
package com.miretec.projectflow.db.dto;

import io.realm.RealmObject;

public class BannerNews extends RealmObject{


    private String title;
    private String imageUrl;
    private String linkUrl;
    private String description;
    private long createTime;
    private String type;
    private String extra;




    /**
     * Realm needs a public no-argument constructor to create instances when reading stored rows.
     * Every field starts as null, or 0 for createTime, until a setter runs.
     */
    public BannerNews() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
