/*
 * Runnable that writes a note through the adapter's store, keyed by the extra value and the
 * adapter's group id, and skips the write when that store is closed.
 */
package com.miretec.projectflow.chat.adapter;

class SaveMessageTask implements Runnable {
    final GroupMsgAdapter adapter;
    final String text;
    final String extra;
    SaveMessageTask(GroupMsgAdapter adapter, String text, String extra) {
        this.adapter = adapter;
        this.text = text;
        this.extra =extra;
    }

    @Override
    public void run() {
        if(!adapter.middleDao.isClosed()){
            adapter.middleDao.updateNoteByIds(extra, adapter.groupId, text);
        }
    }
}
