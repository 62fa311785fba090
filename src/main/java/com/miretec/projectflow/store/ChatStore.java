/*
 * Declares the storage operations for GroupConfig records, keyed by user and IM ids: saving,
 * removal, lookups that return Realm's live result sets, field updates, counters and bulk
 * clearing.
 */
package com.miretec.projectflow.store;

import com.miretec.projectflow.model.GroupConfig;

import io.realm.RealmResults;

public interface ChatStore {
    void saveFriend(String userId, GroupConfig  jsonObject);

    boolean removeFriend(GroupConfig jsonObject) ;

    GroupConfig getFriend(String imUid);

    RealmResults<GroupConfig> listFriends(String caseCache);

    RealmResults<GroupConfig> queryFriends(String imUid, String name);

    void setRemark(String imUid, String string);

    void insertRecord(String userId, int i, String jid, long message);

    void updateMessage(String imUid, int chatType, int mType, String friendId, String message);

    void updateName(String userId, String nickName);

    void updateAvatar(String userId, String avatar);

    void markRead(String userId, String imUid);

    void updateCount(String userId, Integer serverCount);

    void updateStatus(String userId, int status);

    void clearMessages();

    void clearAll();

    /**
     * Combines two user ids with account and agent ids into one key string; how they are combined
     * is left to each implementation.
     */
    String buildRoomKey(String u1, String u2, String mainAccount, String subAccount, String agentId);
}
