/*
 * Runnable built only through create that keeps a user id and avatar path and, when run, passes
 * them to GroupMemberAdapter._lambda$updateAvatar$127; it does no work of its own.
 */
package com.miretec.projectflow.chat.adapter;

final class GroupMemberAvatarUpdateTask implements Runnable {
    private final GroupMemberAdapter adapter;
    private final String uid;
    private final String avatarPath;

    private GroupMemberAvatarUpdateTask(GroupMemberAdapter adapter, String uid, String avatarPath) {
        this.adapter = adapter;
        this.uid = uid;
        this.avatarPath = avatarPath;
    }

    public static Runnable create(GroupMemberAdapter adapter, String uid, String avatarPath) {
        return new GroupMemberAvatarUpdateTask(adapter, uid, avatarPath);
    }

    @Override
    public void run() {
        adapter._lambda$updateAvatar$127(uid, avatarPath);

    }
}
