/*
 * Wraps a caller's SendCallback for a message that ChatMessageBuilder has already stored locally
 * under a random UUID name with status 2. Each ack outcome first updates that record through
 * MessageDao and then forwards to the caller's callback, which may be null.
 */
package com.miretec.projectflow.socket;

import android.widget.Toast;

import com.miretec.projectflow.FlowApp;
import com.miretec.projectflow.R;
import com.miretec.projectflow.db.MessageDao;
import com.miretec.projectflow.store.ChatStore;
import com.miretec.support.log.Logger;

class CallbackSendStatus implements SendCallback {
    final ChatMessageBuilder owner;
    final String name;
    final SendCallback callback;

    CallbackSendStatus(ChatMessageBuilder owner, String name, SendCallback callback) {
        this.owner = owner;
        this.name = name;
        this.callback = callback;
    }

    @Override
    public void onSuccess(AckResponse response) {
        ChatStore store = new MessageDao();
        // On success the record gets status 1 plus the server's msg_id and time.
        store.insertRecord(name, 1, response.getMsgId(), response.getTime());
        store.clearMessages();

        if (callback != null) {
            callback.onSuccess(response);
        }
    }

    @Override
    public void onFailure(long errorCode) {
        ChatStore store = new MessageDao();
        // Failure and timeout both set status 0, the same value used for a message kept while
        // offline.
        store.updateStatus(name, 0);
        store.clearMessages();
        if (callback != null) {
            callback.onFailure(errorCode);
        }
        Logger.error("发送失败");
    }

    @Override
    public void onNoNetwork() {
        Logger.error("网络不可用");
    }

    @Override
    public void onTimeout() {
        ChatStore store = new MessageDao();
        store.updateStatus(name, 0);
        store.clearMessages();
        if (callback != null) {
            callback.onTimeout();
        }
        // Timeout also shows a short toast on the application context.
        Toast.makeText(FlowApp.getInstance(), R.string.h6, Toast.LENGTH_SHORT).show();
        Logger.error("发送超时");
    }
}
