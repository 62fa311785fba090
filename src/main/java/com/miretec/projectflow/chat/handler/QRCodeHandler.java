/*
 * Extracts the QR code string from a serverOpt.getQrCode response and posts itself, so subscribers
 * can read the code through getQrCode.
 */
package com.miretec.projectflow.chat.handler;

import com.miretec.projectflow.chat.dto.ServerResponseJson;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取二维码的响应处理
 */
public class QRCodeHandler implements ServerHandler {

    private String qrCode;

    public String getQrCode() {
        return qrCode;
    }

    @Override
    public boolean accepts(String topic) {
        return "serverOpt.getQrCode".equals(topic);
    }

    @Override
    public void handle(EventBus eventBus, ServerResponseJson header, JSONObject serverResponse) {
        try {
            JSONObject response = serverResponse.getJSONObject("response");
            JSONObject info = response.getJSONObject("info");
            qrCode = info.getString("QRCode");
        } catch (JSONException e) {
            // Reset to empty on failure, so a value from an earlier response on this instance is
            // not passed on.
            qrCode = "";
            e.printStackTrace();
        }
        eventBus.post(this);
    }

}
