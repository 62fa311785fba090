/*
 * Runnable that carries a user id and avatar path and, when run, hands both to
 * FriendAdapter._lambda$updateAvatar$79; instances come only from create, since the constructor is
 * private.
 */
package com.miretec.projectflow.chat.adapter;

final class FriendAvatarUpdateTask implements Runnable {
    private final FriendAdapter adapter;
    private final String uid;
    private final String avatarPath;

    private FriendAvatarUpdateTask(FriendAdapter adapter, String uid, String avatarPath) {
        this.adapter = adapter;
        this.uid = uid;
        this.avatarPath = avatarPath;
    }

    public static Runnable create(FriendAdapter adapter, String uid, String avatarPath) {
        return new FriendAvatarUpdateTask(adapter, uid, avatarPath);
    }

    @Override
    public void run() {
        adapter._lambda$updateAvatar$79(uid, avatarPath);

    }
}
