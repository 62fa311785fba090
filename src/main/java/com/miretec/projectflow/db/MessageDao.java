package com.miretec.projectflow.db;

import com.miretec.projectflow.model.GroupConfig;
import com.miretec.projectflow.store.ChatStore;
import com.miretec.support.log.Logger;
import com.miretec.support.realm.RealmRepository;

import org.json.JSONException;
import org.json.JSONObject;

import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.UUID;

/**
 * The chat records (GroupConfig rows, see its accessor names) in Realm. A record is found by its
 * key, the name field: a local UUID until the server's ack gives the message id.
 */
public class MessageDao extends RealmRepository implements ChatStore {

    private static final String LOCAL_PART = "android_local_only";

    private GroupConfig find(String key) {
        if (isEmptyText(key)) return null;
        return realm.where(GroupConfig.class).equalTo("name", key).findFirst();
    }

    /** Stores the listen state of the given record. */
    @Override
    public void saveFriend(String key, GroupConfig listened) {
        GroupConfig record = find(key);
        if (record == null || listened == null) return;
        beginTransaction();
        record.setAdminCount(listened.getAdminCount());
        commitTransaction();
    }

    /** Saves a record unless one with its key is stored; true when it was saved. */
    @Override
    public boolean removeFriend(GroupConfig record) {
        if (record == null || isEmptyText(record.getName()) || find(record.getName()) != null) {
            return false;
        }
        beginTransaction();
        realm.copyToRealm(record);
        commitTransaction();
        return true;
    }

    @Override
    public GroupConfig getFriend(String key) {
        return find(key);
    }

    /** The records of one group, oldest first. */
    @Override
    public RealmResults<GroupConfig> listFriends(String groupId) {
        return realm.where(GroupConfig.class)
                .equalTo("description", groupId)
                .equalTo("announcement", "group")
                .findAllSorted("updateTime", Sort.ASCENDING);
    }

    /** The records between two users, either way, oldest first. */
    @Override
    public RealmResults<GroupConfig> queryFriends(String imUid, String other) {
        return realm.where(GroupConfig.class)
                .beginGroup().equalTo("avatar", imUid).equalTo("description", other).endGroup()
                .or()
                .beginGroup().equalTo("avatar", other).equalTo("description", imUid).endGroup()
                .findAllSorted("updateTime", Sort.ASCENDING);
    }

    /** Replaces the content JSON of a record. */
    @Override
    public void setRemark(String key, String content) {
        GroupConfig record = find(key);
        if (record == null) return;
        beginTransaction();
        record.setRules(content);
        commitTransaction();
    }

    /** The server's ack: the state, the server's message id as the key, and its time. */
    @Override
    public void insertRecord(String key, int status, String msgId, long time) {
        GroupConfig record = find(key);
        if (record == null) return;
        beginTransaction();
        record.setMaxMembers(status);
        if (!isEmptyText(msgId)) {
            record.setName(msgId);
        }
        if (time > 0) {
            record.setUpdateTime(time);
        }
        commitTransaction();
    }

    /** A short video uploaded: its state, upload percent and the links of video and capture. */
    @Override
    public void updateMessage(String key, int status, int percent, String link, String captureLink) {
        GroupConfig record = find(key);
        if (record == null) return;
        try {
            JSONObject content = new JSONObject(record.getRules());
            JSONObject context = new JSONObject(content.optString("context", "{}"));
            context.put("link", link);
            context.put("captureLink", captureLink);
            content.put("context", context.toString());
            JSONObject local = localPart(content);
            local.put("video_percent", percent);
            local.put("capture_percent", percent);
            content.put(LOCAL_PART, local.toString());
            beginTransaction();
            record.setMaxMembers(status);
            record.setRules(content.toString());
            commitTransaction();
        } catch (JSONException e) {
            Logger.error("MessageDao", "bad video record " + key);
        }
    }

    /**
     * Deletes a chat's records: with a null userId those addressed to the group chatId, else
     * those between userId and chatId.
     */
    @Override
    public void updateName(String userId, String chatId) {
        if (isEmptyText(chatId)) return;
        RealmResults<GroupConfig> records = userId == null
                ? realm.where(GroupConfig.class).equalTo("description", chatId).findAll()
                : queryFriends(userId, chatId);
        beginTransaction();
        for (GroupConfig record : new ArrayList<>(records)) {
            record.removeFromRealm();
        }
        commitTransaction();
    }

    /** Stores where a record's video was downloaded to. */
    @Override
    public void updateAvatar(String key, String localPath) {
        putLocal(key, "video_local_path", localPath);
    }

    /** Puts the uploaded picture's link into the record's message. */
    @Override
    public void markRead(String key, String link) {
        GroupConfig record = find(key);
        if (record == null) return;
        try {
            JSONObject content = new JSONObject(record.getRules());
            JSONObject msg = content.optJSONObject("msg");
            if (msg == null) msg = new JSONObject();
            msg.put("link", link);
            content.put("msg", msg);
            beginTransaction();
            record.setRules(content.toString());
            commitTransaction();
        } catch (JSONException e) {
            Logger.error("MessageDao", "bad picture record " + key);
        }
    }

    /** Stores the upload percent of a picture record. */
    @Override
    public void updateCount(String key, Integer percent) {
        if (percent != null) putLocal(key, "percent", percent.intValue());
    }

    /** The send state: 0 failed, 1 sent, 2 sending. */
    @Override
    public void updateStatus(String key, int status) {
        GroupConfig record = find(key);
        if (record == null) return;
        beginTransaction();
        record.setMaxMembers(status);
        commitTransaction();
    }

    /**
     * Saves the local record of a short video being sent (state 2, nothing uploaded yet) and
     * returns its key.
     */
    @Override
    public String buildRoomKey(String from, String to, String targetType, String videoPath, String capturePath) {
        String key = UUID.randomUUID().toString();
        JSONObject content = new JSONObject();
        try {
            JSONObject local = new JSONObject();
            local.put("video_local_path", videoPath);
            local.put("capture_local_path", capturePath);
            local.put("video_percent", 0);
            local.put("capture_percent", 0);
            content.put("type", "video");
            content.put("context", "{}");
            content.put(LOCAL_PART, local.toString());
        } catch (JSONException e) {
            Logger.error("MessageDao", "video record " + e.getMessage());
        }
        long now = System.currentTimeMillis();
        GroupConfig record = new GroupConfig();
        record.setName(key);
        record.setAvatar(from);
        record.setDescription(to);
        record.setAnnouncement(targetType);
        record.setRules(content.toString());
        record.setUpdateTime(now);
        record.setCreateTime(now);
        record.setVerified(true);
        record.setLevel(1);
        record.setAdminCount(1);
        record.setMaxMembers(2);
        removeFriend(record);
        return key;
    }

    /** Writes one value into the local part of a record's content. */
    private void putLocal(String key, String name, Object value) {
        GroupConfig record = find(key);
        if (record == null) return;
        try {
            JSONObject content = new JSONObject(record.getRules());
            JSONObject local = localPart(content);
            local.put(name, value);
            content.put(LOCAL_PART, local.toString());
            beginTransaction();
            record.setRules(content.toString());
            commitTransaction();
        } catch (JSONException e) {
            Logger.error("MessageDao", "bad record " + key);
        }
    }

    private static JSONObject localPart(JSONObject content) throws JSONException {
        Object local = content.opt(LOCAL_PART);
        if (local instanceof JSONObject) return (JSONObject) local;
        return local == null ? new JSONObject() : new JSONObject(local.toString());
    }
}
