/*
 * Completes a friend rename request. On success it writes the nick and its pinyin and initials
 * into the contact records for the bundle's imUid, then notifies the name listener. Every outcome
 * clears the fragment's requestPending flag and pops the back stack, so the rename screen closes
 * even when the request fails or times out.
 */
package com.miretec.projectflow.chat.fragment;

import android.os.Bundle;

import com.miretec.projectflow.socket.AckResponse;
import com.miretec.projectflow.socket.SendCallback;
import com.miretec.support.pinyin.PinyinHelper;

class RenameFriendCallback implements SendCallback {

    final RenameFragment fragment;
    final Bundle bundle;
    final String nick;

    RenameFriendCallback(RenameFragment fragment, Bundle bundle, String nick) {
        this.fragment = fragment;
        this.bundle = bundle;
        this.nick = nick;
    }

    @Override
    public void onSuccess(AckResponse ackResponse) {
        // Cleared before the database work, so the flag is reset even if a later step throws.
        fragment.requestPending = false;

        // A bundle without imUid yields an empty string rather than null.
        fragment.contactDao.updateMessageFields(
                bundle.getString("imUid", ""),
                nick,
                PinyinHelper.toPinyin(nick),
                PinyinHelper.toInitials(nick));

        // The same id and three name forms are written through a second DAO call, so both updates
        // get matching values.
        fragment.contactDao.setMessageLinks(
                bundle.getString("imUid", ""),
                nick,
                PinyinHelper.toPinyin(nick),
                PinyinHelper.toInitials(nick));

        if (null != fragment.nameChangeListener) {
            fragment.nameChangeListener.onNameChanged(nick);
        }

        // Pops only after the listener has been told, so the previous screen gets the new name
        // before it returns.
        popBackStack();
    }

    @Override
    public void onFailure(long code) {
        fragment.requestPending = false;
        popBackStack();
    }

    @Override
    public void onNoNetwork() {
        fragment.requestPending = false;
        popBackStack();
    }

    @Override
    public void onTimeout() {
        fragment.requestPending = false;
        popBackStack();
    }

    /**
     * Skipped when the fragment is no longer attached.
     */
    private void popBackStack() {
        if (null != fragment.getFragmentManager()) {
            fragment.getFragmentManager().popBackStack();
        }
    }
}
