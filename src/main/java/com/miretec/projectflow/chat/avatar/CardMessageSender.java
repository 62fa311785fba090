/*
 * Builds a card chat message and then either sends it to the receiver or hands it to
 * ShareActivity.
 */
package com.miretec.projectflow.chat.avatar;

import android.content.Context;
import android.text.TextUtils;

import com.miretec.projectflow.activity.ShareActivity;
import com.miretec.projectflow.socket.ChatMessageBuilder;
import com.miretec.projectflow.socket.SendCallback;
import com.miretec.projectflow.utils.UiUtils;
import com.miretec.support.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class CardMessageSender {

    private static void openShare(Context context, JSONObject message, String receiver) {

        if (context == null || message == null) {
            Logger.error("context or content can not be null");
            return;
        }
        ShareActivity.start(context, message.toString(), receiver);
    }


    public static void sendCard(Context context, String receiver, String source, JSONObject action, String title, String subTitle,
                                String iconUrl, SendCallback callback) {

        // The content has type "card" and a msg holding templeteID "std", the action, and a data
        // object of title, subTitle and icon.
        JSONObject content = new JSONObject();
        try {
            content.put("type", "card");
            JSONObject msg = new JSONObject();
            msg.put("templeteID", "std");
            msg.put("action", action);
            JSONObject data = new JSONObject();
            data.put("title", title);
            data.put("subTitle", subTitle);
            data.put("icon", iconUrl);
            msg.put("data", data);
            content.put("msg", msg);


        } catch (JSONException e) {
            // A JSONException leaves content partly filled, and that content is still used below.
            e.printStackTrace();
        }

        // An empty receiver, the "Eva_AI" receiver or a "history" source goes to ShareActivity
        // instead of being sent.
        if (TextUtils.isEmpty(receiver) || "Eva_AI".equals(receiver)
                || "history".equals(source)) {
            openShare(context, content, receiver);
            return;
        }


        // Receivers starting with "g_" pass false as the second argument, and all others pass
        // true.
        ChatMessageBuilder builder = ChatMessageBuilder.getSessionFor(receiver, !receiver.startsWith("g_"));
        builder.setContent(content);
        builder.setPendingContent(content.toString());
        //防抖
        if (UiUtils.isFastClick(1000)){
            return;
        }
        builder.sendOrQueue(callback, false);


    }

}
