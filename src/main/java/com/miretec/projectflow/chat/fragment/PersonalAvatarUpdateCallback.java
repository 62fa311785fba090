/*
 * Handles the server's reply to a personal avatar change. On success it saves the new picture key
 * under "pic" in preferences, reports through showToastIfAttached and updates the stored member
 * pictures for this user. Failure and timeout only report a string resource, and no-network does
 * nothing.
 */
package com.miretec.projectflow.chat.fragment;

import com.miretec.projectflow.R;
import com.miretec.projectflow.db.GroupMemberDao;
import com.miretec.projectflow.socket.AckResponse;
import com.miretec.projectflow.socket.SendCallback;

class PersonalAvatarUpdateCallback implements SendCallback {

    final PersonalSettingFragment fragment;
    final String pic;

    PersonalAvatarUpdateCallback(PersonalSettingFragment fragment, String pic) {
        this.fragment = fragment;
        this.pic = pic;
    }

    @Override
    public void onSuccess(AckResponse ackResponse) {
        fragment.prefs.edit().putString("pic", pic).apply();
        fragment.showToastIfAttached(R.string.fc);
        final GroupMemberDao groupMemberDao = new GroupMemberDao();
        // Member rows keep the picture in their alias field, as AddGroupUserHandler also does, so
        // rows for imUid get the new pic.
        groupMemberDao.updateAliasByUser(fragment.imUid, pic);
        // A new DAO is opened for this one update and closed right after it.
        groupMemberDao.close();
    }

    @Override
    public void onFailure(long code) {
        fragment.showToastIfAttached(R.string.ac);
    }

    @Override
    public void onNoNetwork() {

    }

    @Override
    public void onTimeout() {
        fragment.showToastIfAttached(R.string.h6);
    }
}
