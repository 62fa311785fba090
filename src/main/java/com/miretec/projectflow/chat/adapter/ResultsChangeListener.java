/*
 * Callback for changes in two Realm result sets: paged chat sessions reported with a type code,
 * and user contacts reported with an index.
 */
package com.miretec.projectflow.chat.adapter;

import io.realm.RealmResults;
import com.miretec.projectflow.model.ChatSession;
import com.miretec.projectflow.model.UserContact;

public interface ResultsChangeListener {
    void onPagedChanged(int type, RealmResults<ChatSession> groupConfigs);

    void onMessagesChanged(int index, RealmResults<UserContact> collaps);
}
