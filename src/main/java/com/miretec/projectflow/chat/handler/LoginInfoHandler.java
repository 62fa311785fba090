/*
 * Handles the "client:loginWithInfo" message. It records which client-info keys the server asks
 * for and reads the account and device fields from operation.info, then posts itself. A subscriber
 * can persist the account fields with saveToPreferences. It can also call buildLoginJson to get a
 * login payload that holds only the device fields that differ from the stored ones, plus a fixed
 * set of fields that are always sent, while the matching values are written to FlowPrefs.
 */
package com.miretec.projectflow.chat.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.miretec.projectflow.FlowApp;
import com.miretec.projectflow.FlowPrefs;
import com.miretec.projectflow.chat.dto.ServerResponseJson;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginInfoHandler implements ServerHandler {
    public List<String> requestedKeys = new ArrayList<>();
    public String phone;
    public String phoneMd5;

    public String userName;
    public String picUrl;

    public String deviceId;
    public String deviceUsername;

    public String token;

    public String flowVersion;
    public int deviceType;

    public int noticeFlag;

    public String imUid;
    public String imToken;
    public String evaNick;

    public void saveToPreferences(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("FLOW", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("phone", phone);
        // User name and picture are written only when non-empty, so an empty server value does not
        // overwrite a stored one. The other fields are written unconditionally.
        if (!TextUtils.isEmpty(userName)) {
            editor.putString("user_name", userName);
        }
        if (!TextUtils.isEmpty(picUrl)) {
            editor.putString("pic", picUrl);
        }
        editor.putInt("is_notice", noticeFlag);
        editor.putString("im_uid", imUid);
        editor.putString("im_token", imToken);
        editor.putString("eva_nick", evaNick);
        // apply commits asynchronously, so a read straight afterwards through another path may not
        // see the values yet.
        editor.apply();
    }

    /**
     * The fields compared below must already hold non-null values from handle, because equals is
     * called on them. Device id, user name, token, version and device type are included only when
     * they differ. A stored token "a" with newToken "b" adds "token":"b", and matching values are
     * left out.
     */
    public JSONObject buildLoginJson(FlowPrefs prefs, String newDeviceId, String newDeviceUsername, String newToken, int timeZone, int gpsAllowed) {
        JSONObject data = new JSONObject();
        try {
            if (!this.deviceId.equals(newDeviceId)) {
                data.put("deviceid", newDeviceId);
            }
            // always update deviceId in SharedPreferences
            prefs.putString2("device_id", newDeviceId);

            if (!deviceUsername.equals(newDeviceUsername)) {
                data.put("deviceusername", newDeviceUsername);
            }
            // always update deviceUsername in SharedPreferences
            prefs.putString2("device_username", newDeviceUsername);

            // The token is compared but not written to preferences here.
            if (!token.equals(newToken)) {
                data.put("token", newToken);
            }
            if (!flowVersion.equals("1.2")) {
                data.put("version", "1.2");
            }
            // always update version in SharedPreferences
            prefs.putString2("flow_version", "1.2");

            if (deviceType != 2) {
                data.put("device_type", 2);
            }

            // From here on, each field is both sent and stored regardless of earlier values,
            // except certificate_type, which is only sent.
            String city = FlowApp.getInstance().getLocationCity();
            data.put("city", city);
            prefs.putString2("city", city);

            data.put("system_version", Build.VERSION.SDK_INT);
            prefs.putInt2("system_version", Build.VERSION.SDK_INT);

            prefs.putInt2("semantic_version", 1);
            data.put("semantic", 1);

            data.put("protocol_version", 3);
            prefs.putInt2("protocol_version", 3);

            data.put("certificate_type", 6);

            data.put("time_zone", timeZone);
            prefs.putInt2("time_zone", timeZone);

            data.put("gps_allowed", gpsAllowed);
            prefs.putInt2("gps_allowed", gpsAllowed);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public int getInputLevel() {
        int level = 1;
        // Same rule as ClientInfoHandler. Phone or number input gives 2, everything else gives 1.
        if (hasRequest("clientInfo.phoneNum") || hasRequest("clientInfo.inputNum")) {
            level = 2;
        } else if (hasRequest("clientInfo.userName")) {
            // a user name request keeps level 1
        }
        return level;
    }

    public boolean hasRequest(String key) {
        return requestedKeys != null && requestedKeys.contains(key);
    }

    @Override
    public boolean accepts(String event) {
        return "client:loginWithInfo".equals(event);
    }

    @Override
    public void handle(EventBus bus, ServerResponseJson json, JSONObject jsonObject) {
        // Reset on every message, so keys from an earlier login never carry over.
        requestedKeys = new ArrayList<>();
        try {
            JSONObject operation = jsonObject.getJSONObject("operation");
            if (operation.has("info")) {
                JSONObject info = operation.getJSONObject("info");
                if (info.has("request")) {
                    JSONArray array = info.getJSONArray("request");
                    int len = array.length();
                    for (int i = 0; i < len; i++) {
                        String key = array.getString(i);
                        requestedKeys.add(key);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        try {
            JSONObject infoObj = jsonObject.getJSONObject("operation").getJSONObject("info");
            // The fields are read in order. The first missing one stops the rest, so later fields
            // keep the values of the previous message, or null initially.
            phone = infoObj.getString("phone");
            phoneMd5 = infoObj.getString("phone_md5");
            userName = infoObj.getString("user_name");
            picUrl = infoObj.getString("pic");
            deviceId = infoObj.getString("deviceid");
            deviceUsername = infoObj.getString("deviceusername");
            token = infoObj.getString("token");
            flowVersion = infoObj.getString("version");
            deviceType = infoObj.getInt("device_type");
            noticeFlag = infoObj.getInt("is_notice");
            imUid = infoObj.getString("im_uid");
            imToken = infoObj.getString("im_token");
            evaNick = infoObj.getString("eva_nick");
            // The default nickname applies only when parsing reaches this line, that is, when
            // every field above was present.
            if (TextUtils.isEmpty(evaNick)) {
                evaNick = "EVA";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Posted even when parsing failed, so subscribers may see partly filled fields.
        bus.post(this);
    }
}
