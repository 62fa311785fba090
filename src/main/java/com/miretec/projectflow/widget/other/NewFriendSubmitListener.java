/*
 * Handles the acknowledgement of a friend request sent from NewFriendActivity. On success,
 * requests started from a contact or group only show a toast and close. Other requests record the
 * person in the local contact store and then close: an existing entry is moved to state 3, or else
 * a new UserContact is inserted. The failure, no-network and timeout callbacks do nothing.
 */
package com.miretec.projectflow.widget.other;

import android.text.TextUtils;

import com.miretec.projectflow.R;
import com.miretec.projectflow.db.UserContactDao;
import com.miretec.projectflow.db.FlowMessageStore;
import com.miretec.projectflow.model.UserContact;
import com.miretec.projectflow.socket.AckResponse;
import com.miretec.projectflow.socket.SendCallback;
import com.miretec.support.pinyin.PinyinHelper;

class NewFriendSubmitListener implements SendCallback {
    final NewFriendActivity activity;

    NewFriendSubmitListener(NewFriendActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccess(AckResponse ack) {
        // A new store object is made for each acknowledgement, and the clearMessages call at the
        // end runs on both branches.
        FlowMessageStore messageStore = new UserContactDao();
        if (activity.fromContact || activity.fromGroup) {
            activity.showToast(R.string.dn);
            activity.finish();
        } else {
            // An existing entry only has its state changed; the contact fields below are written
            // only when no entry exists yet.
            if (messageStore.hasMessage(activity.flowId)) {
                messageStore.setMessageState(activity.flowId, 3);
            } else {
                UserContact contact = new UserContact();
                contact.setImUid(activity.flowId);
                contact.setUserName(activity.username);
                contact.setPicture(activity.avatarUrl);
                contact.setGender(3);
                contact.setPhone(activity.phone);
                contact.setCountry(activity.localAvatar);
                // nickName is used when it is non-empty, otherwise username. That one name fills
                // the email field and, through PinyinHelper, the initials and pinyin fields.
                String displayName = TextUtils.isEmpty(activity.nickName) ? activity.username : activity.nickName;
                contact.setEmail(displayName);
                contact.setCity(PinyinHelper.toInitials(displayName));
                contact.setSignature(PinyinHelper.toPinyin(displayName));
                messageStore.addMessage(contact);
            }

            activity.finish();
        }
        messageStore.clearMessages();
    }

    @Override
    public void onFailure(long code) {

    }

    @Override
    public void onNoNetwork() {

    }

    @Override
    public void onTimeout() {

    }
}
