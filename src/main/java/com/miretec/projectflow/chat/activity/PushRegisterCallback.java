package com.miretec.projectflow.chat.activity;

import com.miretec.support.log.Logger;
import com.miretec.projectflow.socket.ChatMessageBuilder;
import com.tencent.android.tpush.XGIOperateCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PushRegisterCallback implements XGIOperateCallback {
    final ChatPresenter presenter;

    PushRegisterCallback(ChatPresenter owner) {
        this.presenter = owner;
    }


    /**
     * data is the token string; it stays on the presenter for uploadInfo and uploadDeviceInfo.
     * It is uploaded at once only when none has been saved yet and the user is logged in.
     */
    @Override
    public void onSuccess(Object data, int i) {
        presenter.token = (String) data;
        if ("".equals(presenter.appConfig.getString("token")) ) {
            Logger.warn("token", presenter.token);
            if (presenter.appConfig.isLoggedIn()) {
                ChatMessageBuilder session = ChatMessageBuilder.getSession();
                JSONObject obj = new JSONObject();
                try {
                    obj.put("token", presenter.token);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                session.setOperation("request:uploadInfo", "serverOpt.updateInfo", obj);
                session.sendWithReply(new TokenUploadCallback(this));
            }
        }
    }

    @Override
    public void onFail(Object data, int code, String error) {
        Logger.warn("token", "+++ register push fail. token:" + data
                + ", errCode:" + code + ",msg:" + error);
    }
}
