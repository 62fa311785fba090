package com.miretec.projectflow.chat.adapter;

class GroupSaveTask implements Runnable {
    final AllGroupsAdapter adapter;
    final String groupId;
    final String groupName;

    GroupSaveTask(AllGroupsAdapter adapter, String groupId, String groupName) {
        this.adapter = adapter;
        this.groupId = groupId;
        this.groupName = groupName;
    }

    @Override
    public void run() {
        // groupId carries the composed icon and groupName the group id (see onUpdate). A closed
        // DAO makes this a no-op, and the update is not retried.
        if (!adapter.groupDao.isClosed()) {
            adapter.groupDao.setGroupNotice(groupId, groupName);
        }
    }
}
