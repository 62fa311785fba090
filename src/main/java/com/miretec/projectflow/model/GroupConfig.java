package com.miretec.projectflow.model;

import io.realm.RealmObject;

/**
 * One chat message record. The accessors carry other names (chat/dto/BaseMessage reads them):
 * name is the message id (a local UUID until the server's id replaces it), avatar the sender,
 * description the receiver, announcement the target type ("user"/"group"), rules the content
 * JSON, updateTime the message time, maxMembers the send state (0 failed, 1 sent, 2 sending),
 * level the read state, verified "sent by me", adminCount the listen state and muted "shown
 * with a tip".
 */
public class GroupConfig extends RealmObject {
    private String name;
    private String avatar;
    private String description;
    private String announcement;
    private String rules;
    private long updateTime;
    private long createTime;
    private int maxMembers;
    private int level;
    private boolean verified;
    private int adminCount;
    private boolean muted;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public String getRules() {
        return rules;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getMaxMembers() {
        return maxMembers;
    }

    public void setMaxMembers(int maxMembers) {
        this.maxMembers = maxMembers;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public int getAdminCount() {
        return adminCount;
    }

    public void setAdminCount(int adminCount) {
        this.adminCount = adminCount;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
