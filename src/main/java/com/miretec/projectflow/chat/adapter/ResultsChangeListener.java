package com.miretec.projectflow.chat.adapter;

import com.miretec.projectflow.model.ChatSession;
import com.miretec.projectflow.model.UserContact;

/**
 * Receives new result sets: sessions for paged changes, contacts for message changes.
 */
public interface ResultsChangeListener {
    void onPagedChanged(int type, io.realm.RealmResults<ChatSession> groupConfigs);

    void onMessagesChanged(int index, io.realm.RealmResults<UserContact> collaps);
}
