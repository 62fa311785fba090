/*
 * Answers the server's client-info request. handle caches the raw message and records which
 * "clientInfo.*" keys were asked for. It fills the values the app knows itself, such as the device
 * id and channel, and answers a position request straight away over the chat session. It then
 * posts the handler on the bus. A subscriber can use getRequestAction and getInputLevel to decide
 * what the user must enter, store that entry with setInputValue, and build the reply with toJson.
 * The handler keeps its state between calls, so one instance serves each request in turn.
 */
package com.miretec.projectflow.chat.handler;

import com.channel.reader.util.ChannelReader;
import com.miretec.projectflow.AppConfig;
import com.miretec.projectflow.FlowApp;
import com.miretec.projectflow.FlowPrefs;
import com.miretec.projectflow.chat.dto.ServerResponseJson;
import com.miretec.projectflow.socket.ChatMessageBuilder;
import com.miretec.projectflow.utils.StringPair;
import com.miretec.projectflow.utils.UiUtils;
import com.miretec.support.log.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClientInfoHandler implements ServerHandler {
    /**
     * Replaced only when a message carries an "info.request" array. Otherwise the keys of the
     * previous request stay. toJson emits exactly these keys, in this order.
     */
    public List<String> requestedKeys = new ArrayList<>();
    public ServerResponseJson.Operation operation;

    private boolean cacheEnabled = true;
    private boolean readyToPost = true;
    /**
     * Never cleared between requests. Values from earlier requests can remain, but only keys
     * listed in requestedKeys reach toJson.
     */
    Map<String, Object> values = new HashMap<>();
    private String deviceId;
    private String deviceName;

    public ClientInfoHandler() {
        StringPair stringPair = UiUtils.getDeviceInfo();
        this.deviceId = stringPair.getName();
        this.deviceName = stringPair.getValue();
    }

    /**
     * Stores the same user-entered value under each of the four input keys that the current
     * request lists. For example, with requestedKeys [phoneNum, appVersion], only
     * "clientInfo.phoneNum" receives the value and appVersion keeps its automatic value.
     */
    public void setInputValue(String value) {
        for (String key : requestedKeys) {
            if ("clientInfo.inputNum".equals(key) || "clientInfo.phoneNum".equals(key) || "clientInfo.userName".equals(key) || "clientInfo.inputBool"
                    .equals(key)) {
                values.put(key, value);
            }
        }
    }

    public JSONObject toJson() {
        if (values == null) {
            throw new NullPointerException("map is null");
        }

        JSONObject object = new JSONObject();
        try {
            for (String key : requestedKeys) {
                // A requested key with no value is left out of the JSON and only logged. An
                // unanswered user-input key therefore produces a reply without that key rather
                // than a null entry.
                if (values.get(key) != null) {
                    object.put(key, values.get(key));
                } else {
                    Logger.warn(key + " value is null");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public String getRequestAction() {
        // Returns the empty string when none of the three user-input keys is requested, meaning no
        // input step is needed. "clientInfo.inputBool" alone does not trigger the action.
        if (hasRequest("clientInfo.phoneNum") || hasRequest("clientInfo.inputNum") || hasRequest("clientInfo.userName")) {
            return "request_client_info";
        }
        return "";
    }

    public void setCacheEnabled(boolean enable) {
        cacheEnabled = enable;
    }

    @Override
    public boolean accepts(String event) {
        return "request:clientInfo".equals(event);
    }

    public int getInputLevel() {
        int level = 1;
        // Phone or number input raises the level to 2 and wins over a user name. [userName] gives
        // 1, and [userName, inputNum] gives 2.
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
    public void handle(EventBus bus, ServerResponseJson json, JSONObject jsonObject) {
        operation = json.operation;
        // Reset on every message, so a position request in an earlier message does not block
        // posting this one.
        readyToPost = true;
        if (cacheEnabled) {
            // The whole raw message is cached before parsing, so even a message that fails to
            // parse is stored.
            FlowPrefs.getInstance().putString2("client_info", jsonObject.toString());
        }

        try {
            // This local JSONObject shadows the operation field assigned above, inside this try
            // block only.
            JSONObject operation = jsonObject.getJSONObject("operation");
            if (operation.has("info")) {
                JSONObject info = operation.getJSONObject("info");
                if (info.has("request")) {
                    JSONArray array = info.getJSONArray("request");
                    requestedKeys = new ArrayList<>();
                    int len = array.length();
                    for (int i = 0; i < len; i++) {
                        String key = array.getString(i);

                        // Position is answered at once over the session and never added to
                        // requestedKeys; a request holding it is not posted.
                        if ("clientInfo.posInfo".equals(key)) {
                            // optString yields "" when "service" or "requestID" is absent, so the
                            // response is still sent with empty identifiers.
                            sendPosition(operation.optString("service"), operation.optString("requestID"));
                            readyToPost = false;
                        } else {
                            // Keys without a case below are recorded without a value. They stay
                            // empty until setInputValue fills them, and until then toJson leaves
                            // them out.
                            requestedKeys.add(key);
                            switch (key) {
                                case "clientInfo.appVersion":
                                    values.put(key, "1.2");
                                    break;
                                case "clientInfo.channel":
                                    values.put(key, ChannelReader.getChannel(FlowApp.getInstance()));
                                    break;
                                case "clientInfo.deviceID":
                                    values.put(key, deviceId);
                                    break;
                                case "clientInfo.deviceName":
                                    values.put(key, deviceName);
                                    break;
                                case "clientInfo.protocolVersion":
                                    values.put(key, 3);
                                    break;
                                case "clientInfo.systemVersion":
                                    values.put(key, AppConfig.sdkVersion);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // After a parse error, the keys and values gathered so far are kept, and the handler
            // can still post below.
            e.printStackTrace();
        }

        // Both flags must hold. With caching disabled the handler never posts, and a request
        // containing posInfo is never posted because its answer already went out.
        if (cacheEnabled && readyToPost) {
            bus.post(this);
        }
    }

    /**
     * Sends {"clientInfo.posInfo": {lat, lon, city, district, address, map}}, taking the location
     * values from the application object at call time.
     */
    private void sendPosition(String service, String requestID) {
        ChatMessageBuilder builder = ChatMessageBuilder.getSession();
        JSONObject main = new JSONObject();
        JSONObject info = new JSONObject();

        FlowApp app = FlowApp.getInstance();
        try {
            info.put("lat", app.getLatitude());
            info.put("lon", app.getLongitude());
            info.put("city", app.getLocationCity());
            info.put("district", app.getDistrict());
            info.put("address", app.getLocationAddress());
            info.put("map", "gaode");
            main.put("clientInfo.posInfo", info);
        } catch (JSONException e) {
            // If a put fails, the object built so far is still sent, possibly without the posInfo
            // entry.
            e.printStackTrace();
        }

        // The reply is tied to the server request through the service name and request id taken
        // from the incoming operation.
        builder.setResponse(service, requestID, main);
        builder.send();
    }
}
