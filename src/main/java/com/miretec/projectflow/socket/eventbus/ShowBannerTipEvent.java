package com.miretec.projectflow.socket.eventbus;

import org.json.JSONObject;

/**
 * A received message that asks for a banner tip: its bannerTip type, the message JSON, the chat it
 * belongs to and whether that chat is a single chat.
 */
public class ShowBannerTipEvent {

    public final int type;
    public final JSONObject data;
    public final String imUid;
    public final boolean singleChat;

    public ShowBannerTipEvent(int type, JSONObject data, String imUid, boolean singleChat) {
        this.type = type;
        this.data = data;
        this.imUid = imUid;
        this.singleChat = singleChat;
    }
}
