package com.miretec.projectflow.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A group, or a pinned session of the chat list ("Eva_AI", "friend_list"), stored by group id.
 * The stored field names are the ones the queries use (db/GroupDao); the accessors carry other
 * names: title is the group id, draft its name, note the pinyin, summary the initials, createTime
 * the last chat time, pinned the mute flag, archived the removed flag, unreadCount the type
 * (0 group, 2 pinned session, -1 placeholder), status the unread count, priority the member count,
 * lastMessage the owner uid, icon the avatar, extra1 the last message, extra2 the draft and
 * lastTime the group's creation time on the server.
 */
public class ChatSession extends RealmObject {
    @PrimaryKey
    private String groupId;
    private String groupName;
    private String groupPinyinName;
    private String groupShortName;
    private long lastChatTime;
    private boolean muted;
    private boolean removed;
    private int type;
    private int unreadCount;
    private int memberCount;
    private String owner;
    private String avatar;
    private String lastMsg;
    private String draft;
    private long createdAt;

    public String getTitle() {
        return groupId;
    }

    public void setTitle(String groupId) {
        this.groupId = groupId;
    }

    public String getDraft() {
        return groupName;
    }

    public void setDraft(String groupName) {
        this.groupName = groupName;
    }

    public String getNote() {
        return groupPinyinName;
    }

    public void setNote(String groupPinyinName) {
        this.groupPinyinName = groupPinyinName;
    }

    public String getSummary() {
        return groupShortName;
    }

    public void setSummary(String groupShortName) {
        this.groupShortName = groupShortName;
    }

    public long getCreateTime() {
        return lastChatTime;
    }

    public void setCreateTime(long lastChatTime) {
        this.lastChatTime = lastChatTime;
    }

    public boolean isPinned() {
        return muted;
    }

    public void setPinned(boolean muted) {
        this.muted = muted;
    }

    public boolean isArchived() {
        return removed;
    }

    public void setArchived(boolean removed) {
        this.removed = removed;
    }

    public int getUnreadCount() {
        return type;
    }

    public void setUnreadCount(int type) {
        this.type = type;
    }

    public int getStatus() {
        return unreadCount;
    }

    public void setStatus(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getPriority() {
        return memberCount;
    }

    public void setPriority(int memberCount) {
        this.memberCount = memberCount;
    }

    public String getLastMessage() {
        return owner;
    }

    public void setLastMessage(String owner) {
        this.owner = owner;
    }

    public String getIcon() {
        return avatar;
    }

    public void setIcon(String avatar) {
        this.avatar = avatar;
    }

    public String getExtra1() {
        return lastMsg;
    }

    public void setExtra1(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public String getExtra2() {
        return draft;
    }

    public void setExtra2(String draft) {
        this.draft = draft;
    }

    public long getLastTime() {
        return createdAt;
    }

    public void setLastTime(long createdAt) {
        this.createdAt = createdAt;
    }
}
