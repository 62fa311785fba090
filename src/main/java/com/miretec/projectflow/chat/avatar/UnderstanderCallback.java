/*
 * Handles a speech SDK text-understanding result for a pending message. A non-empty result is
 * parsed as JSON, attached to the builder and sent with a CardSendListener. An empty or null
 * result, or an error, sets the message's status to 0 in the owner's messageStore.
 */
package com.miretec.projectflow.chat.avatar;

import android.text.TextUtils;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.TextUnderstanderListener;
import com.iflytek.cloud.UnderstanderResult;
import com.miretec.projectflow.socket.ChatMessageBuilder;

import org.json.JSONException;
import org.json.JSONObject;

class UnderstanderCallback implements TextUnderstanderListener {
    final ChatSendClickListener owner;
    final ChatMessageBuilder builder;
    final String messageId;

    UnderstanderCallback(ChatSendClickListener owner, ChatMessageBuilder builder, String messageId) {
        this.owner = owner;
        this.builder = builder;
        this.messageId = messageId;
    }

    @Override
    public void onResult(UnderstanderResult understanderResult) {
        // A null result or a non-null result with an empty string counts as failure.
        if (understanderResult != null) {
            String result = understanderResult.getResultString();
            if (!TextUtils.isEmpty(result)) {
                try {
                    // Invalid JSON is only printed, and the message is still sent without the
                    // parsed JSON attached.
                    JSONObject resultJson = new JSONObject(result);
                    builder.setIFlyJson(resultJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                builder.sendOrQueue(new CardSendListener(this), false);
            } else {
                owner.messageStore.updateStatus(messageId, 0);
            }
        } else {
            owner.messageStore.updateStatus(messageId, 0);
        }
    }

    @Override
    public void onError(SpeechError speechError) {
        // Any SDK error marks the message failed without sending it.
        owner.messageStore.updateStatus(messageId, 0);
    }
}
