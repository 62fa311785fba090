/*
 * Declares what a presenter can ask of the contact and group picker screen: show Realm query
 * results for groups and friends, a list of message codes, loading, progress and empty states,
 * errors and a saved avatar, select a tab, open a chat, and close the page. addTextWatcher and
 * removeTextWatcher attach and detach a mention watcher.
 */
package com.miretec.projectflow.chat.activity;

import com.miretec.projectflow.base.ActivityView;
import com.miretec.projectflow.chat.avatar.AtMentionWatcher;
import com.miretec.projectflow.message.MessageCode;
import com.miretec.projectflow.model.ChatSession;
import com.miretec.projectflow.model.UserContact;

import io.realm.RealmResults;

import java.util.List;

public interface AvatarPickerView extends ActivityView {
    void addTextWatcher(AtMentionWatcher chatItem);

    void showGroups(RealmResults<ChatSession> groups);

    void showFriends(RealmResults<UserContact> people, RealmResults<UserContact> newFriends);

    void runOnUiThread2(Runnable runnable);

    void showError(String message);

    void showAvatarSaved(String avatarPath, String imUid);

    void showContacts(List<MessageCode> contacts);

    void setLoading(boolean show);

    void showEmptyState();

    void openChat(String imUid, boolean status);

    void hideProgress();

    void setTabIndex(int tabIdx);

    void removeTextWatcher(AtMentionWatcher item);

    void showProgress();

    void finishPage();
}
