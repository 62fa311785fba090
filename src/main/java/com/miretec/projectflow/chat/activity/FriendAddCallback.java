/*
 * Handles the server's reply to the add-friend request sent by
 * ChatPresenter.sendPendingFriendRequest. On success it moves to the UI thread through the
 * presenter's view and sets the contact's chat state to 3. If the contact has a non-empty remark,
 * it also sends that remark with the contact's imUid as fuid. A failed request is ignored, so the
 * state stays unchanged.
 */
package com.miretec.projectflow.chat.activity;

import android.text.TextUtils;

import com.miretec.support.log.Logger;
import com.miretec.projectflow.model.UserContact;
import com.miretec.projectflow.socket.AckResponse;
import com.miretec.projectflow.socket.ChatMessageBuilder;
import com.miretec.projectflow.socket.ReplyCallback;

import org.json.JSONException;
import org.json.JSONObject;

class FriendAddCallback implements ReplyCallback {
    final ChatPresenter presenter;
    final UserContact friend;

    FriendAddCallback(ChatPresenter presenter, UserContact data) {
        this.presenter = presenter;
        this.friend = data;
    }

    @Override
    public void onSuccess(AckResponse ack) {
        Logger.warn("thread name" + Thread.currentThread().getName());
        presenter.view.runOnUiThread2(() -> setFriendNickname(friend));
    }

    private void setFriendNickname(UserContact user) {
        presenter.setChatState(user.getImUid(), 3);

        String nick = user.getRemark();

        if (!TextUtils.isEmpty(nick)) {
            // Sends the local remark to the server as the friend's nickname
            ChatMessageBuilder builder = ChatMessageBuilder.getSession();
            JSONObject obj = new JSONObject();
            try {
                obj.put("fuid", user.getImUid());
                obj.put("nick", nick);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            builder.setOperation("request:setFriendNickname", "serverOpt.addFriend", obj);
            builder.send();
        }
    }

    @Override
    public void onFailure(long requestId) {

    }
}
