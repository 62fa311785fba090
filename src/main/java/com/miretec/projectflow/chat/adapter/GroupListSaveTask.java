package com.miretec.projectflow.chat.adapter;

class GroupListSaveTask implements Runnable {
    final GroupListAdapter adapter;
    final String groupId;
    final String groupName;

    GroupListSaveTask(GroupListAdapter adapter, String groupId, String groupName) {
        this.adapter = adapter;
        this.groupId = groupId;
        this.groupName = groupName;
    }

    @Override
    public void run() {
        // groupId carries the composed icon and groupName the group id (see onUpdate). Skips the
        // write when the DAO is closed, and nothing is queued for later.
        if (!adapter.groupDao.isClosed()) {
            adapter.groupDao.setGroupNotice(groupId, groupName);
        }
    }
}
