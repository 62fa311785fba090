/*
 * Runnable that first updates the adapter's local avatar for a user id, then writes the avatar
 * path through friendDao only if that DAO is not closed.
 */
package com.miretec.projectflow.chat.adapter;

class FriendSaveTask implements Runnable {
    final AllFriendsAdapter adapter;
    final String uid;
    final String avatarPath;

    FriendSaveTask(AllFriendsAdapter adapter, String uid, String avatarPath) {
        this.adapter = adapter;
        this.uid = uid;
        this.avatarPath = avatarPath;
    }

    @Override
    public void run() {
        adapter.updateLocalAvatar(uid, avatarPath);
        if (!adapter.friendDao.isClosed()) {
            adapter.friendDao.setMessageContent(avatarPath, uid);
        }
    }
}
