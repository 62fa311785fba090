/*
 * Applies a new nickname for the Eva_AI contact once the server acknowledges it. It saves the nick
 * in preferences, updates the contact and group-name records, notifies the name listener and
 * closes the hosting activity. Failure, no-network and timeout do nothing, so the screen stays
 * open.
 */
package com.miretec.projectflow.chat.fragment;

import com.miretec.projectflow.socket.AckResponse;
import com.miretec.projectflow.socket.SendCallback;
import com.miretec.support.pinyin.PinyinHelper;

class EvaNickRenameCallback implements SendCallback {

    final RenameFragment fragment;
    final String nick;

    EvaNickRenameCallback(RenameFragment fragment, String nick) {
        this.fragment = fragment;
        this.nick = nick;
    }

    @Override
    public void onSuccess(AckResponse ackResponse) {
        fragment.prefs.edit().putString("eva_nick", nick).apply();
        // Stores the pinyin and initials forms with the nick so they stay in step with the new
        // name.
        fragment.contactDao.updateMessageFields("Eva_AI", nick, PinyinHelper.toPinyin(nick), PinyinHelper.toInitials(nick));
        fragment.messageStore.updateGroupName("Eva_AI", nick);
        if (null != fragment.nameChangeListener) {
            fragment.nameChangeListener.onNameChanged(nick);
        }
        // getActivity() returns null after detach, and then the finish is skipped.
        if (null != fragment.getActivity()) {
            fragment.getActivity().finish();
        }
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
