/*
 * Rx action run with an uploaded file's URL for one key: it records the URL through markRead, then
 * builds a chat message from that key's GroupConfig and sends it, with SendServiceSocketCallback
 * handling the reply.
 */
package com.miretec.projectflow.chat.activity;

import rx.functions.Action1;

import com.miretec.projectflow.model.GroupConfig;
import com.miretec.projectflow.chat.avatar.MessageUtils;
import com.miretec.projectflow.socket.ChatMessageBuilder;

class SendServiceMessageAction implements Action1 {
    final SendService service;
    final String key;

    SendServiceMessageAction(SendService service, String key) {
        this.service = service;
        this.key = key;
    }

    @Override
    public void call(Object value) {
        sendMessage((String) value);
    }

    public void sendMessage(String url) {
        service.msgSender.markRead(key, url);
        GroupConfig group = service.msgSender.getFriend(key);
        // Nothing is sent when the config is missing or invalid or the service was dropped, though
        // markRead above has already run in every case.
        if (group != null && group.isValid() && !service.dropped) {
            ChatMessageBuilder builder = ChatMessageBuilder.getSessionFor(
                    group.getDescription(), "user".equals(group.getAnnouncement()));
            builder.setContent(MessageUtils.parseJson(group.getRules()));
            builder.send(new SendServiceSocketCallback(this));
        }
    }
}
