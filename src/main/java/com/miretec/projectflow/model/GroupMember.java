/*
 * Realm model with one row per group member. It holds only private fields with matching getters
 * and setters and has no logic of its own. Realm stores each field under its Java name, and a long
 * or boolean that is never set reads as zero or false.
 */
package com.miretec.projectflow.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One member of one group, stored by userId (group id + member uid). The accessors carry other
 * names: groupId is the member's uid, remark the group id, alias the avatar key, note the local
 * avatar URI.
 */
public class GroupMember extends RealmObject {
    /**
     * Realm keeps userId unique. Inserting a second object with the same key fails unless it is
     * written with an update call such as copyToRealmOrUpdate, which overwrites the stored row.
     */
    @PrimaryKey
    private String userId;
    private String groupId;
    private String remark;
    private String nicknameInGroup;
    private String pinyinnameInGroup;
    private String shortnameInGroup;
    private String alias;
    private String note;
    private long joinTime;
    /**
     * owner and removed default to false, so a member row counts as active and not the owner
     * unless one of them is set.
     */
    private boolean owner;
    private boolean removed;

    public String getUserId() {
        return userId;
    }

    /**
     * The primary key of a managed object cannot be changed afterwards. Like every setter here,
     * this must run inside a Realm write transaction.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getNicknameInGroup() {
        return nicknameInGroup;
    }

    public void setNicknameInGroup(String nicknameInGroup) {
        this.nicknameInGroup = nicknameInGroup;
    }

    public String getPinyinnameInGroup() {
        return pinyinnameInGroup;
    }

    public void setPinyinnameInGroup(String pinyinnameInGroup) {
        this.pinyinnameInGroup = pinyinnameInGroup;
    }

    public String getShortnameInGroup() {
        return shortnameInGroup;
    }

    public void setShortnameInGroup(String shortnameInGroup) {
        this.shortnameInGroup = shortnameInGroup;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public boolean isOwner() {
        return owner;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void setRemoved(boolean removed) {
        this.removed = removed;
    }
}
