/*
 * Records the outcome of sending the understood Eva message against the presenter's
 * pendingRequestId, read at callback time. Success inserts the record with status 1 and the
 * server's msgId and time. Failure and timeout set status 0, and no network leaves the record as
 * it is.
 */
package com.miretec.projectflow.chat.activity;

import com.miretec.projectflow.store.ChatStore;
import com.miretec.projectflow.socket.AckResponse;
import com.miretec.projectflow.socket.SendCallback;

class MessageSendCallback implements SendCallback {
    final ChatPresenter presenter;

    MessageSendCallback(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(AckResponse ack) {
        ChatStore records = presenter.messageDao;
        records.insertRecord(presenter.pendingRequestId, 1, ack.getMsgId(), ack.getTime());
    }

    @Override
    public void onFailure(long requestId) {
        ChatStore records = presenter.messageDao;
        records.updateStatus(presenter.pendingRequestId, 0);
    }

    @Override
    public void onNoNetwork() {

    }

    @Override
    public void onTimeout() {
        ChatStore records = presenter.messageDao;
        records.updateStatus(presenter.pendingRequestId, 0);
    }
}
