/*
 * Declares the store that UserContactDao implements over Realm UserContact rows: list queries
 * filtered by relation and type, single-row updates looked up by imUid or by phone, and bulk
 * insert, merge and delete. The queries return live RealmResults tied to the store's Realm, so
 * callers read them before close.
 */
package com.miretec.projectflow.db;

import com.miretec.projectflow.chat.dto.Contact;
import com.miretec.projectflow.model.UserContact;

import io.realm.RealmResults;

import java.util.List;

/**
 * The friend and chat-list store (UserContact rows by im uid); UserContactDao keeps it in Realm.
 */
public interface FlowMessageStore {

    RealmResults<UserContact> getAllMessages();

    RealmResults<UserContact> getUnreadMessages();

    RealmResults<UserContact> getSentMessages();

    RealmResults<UserContact> getPendingMessages();

    void setMessageTime(String imuid, long lastChatTime);

    /**
     * Skips contacts whose imUid is already stored.
     */
    void addMessages(List<UserContact> increaseList);

    /**
     * Inserts the contacts not yet stored and overwrites the profile fields of those already
     * stored.
     */
    void removeMessages(List<UserContact> updateList);

    void addMessage(UserContact contact);

    void removeMessage(UserContact contact);

    boolean hasMessage(String imuid);

    /**
     * True when the key's row has relation 2 or 3.
     */
    boolean isMessageFlagSet(String key);

    void setMessageState(String imuid, int relation);

    void setMessageFlag(String key, boolean flag);

    RealmResults<UserContact> getMessagesByTypes(String searchKey, int[] relations);

    void setMessageContent(String avatar, String imuid);

    void setMessageLinks(String key, String updateValue, String updateValue1, String updateValue2);

    void updateMessageFields(String selectValue, String updateValue, String updateValue1, String updateValue2);

    void setMessageExtra(String userName, String city, String imuid);

    void setMessageSender(String displayName, String imuid);

    String getMessageField(String imuid);

    UserContact findMessageByKey(String key);

    /**
     * -1 when no row matches the key.
     */
    int getMessageState(String key);

    void saveContacts(List<Contact> contacts);

    void setMessageField(String key, String lastMessage);

    void updateMessageText(String key, String lastMessage);

    void updateMessageTitle(String key, String lastMessage);

    void deleteMessage(String key);

    void updateMessageStatus(String key, String lastMessage);

    long countMessages();

    boolean isClosed();

    void close();

    void clearMessages();
}
