/*
 * Decides whether a chat message's type can be shown and passes the message on to a JsonCallback.
 * Types in a fixed local list go on at once on the calling thread. Any other type is looked up
 * through TypeDescribeApi. The answer arrives on the main thread and is written into the message
 * under "checkType" before the message goes on. The type list is static and shared by all
 * instances.
 */
package com.miretec.projectflow.chat.avatar;

import com.google.gson.Gson;
import com.miretec.projectflow.AppConfig;
import com.miretec.projectflow.chat.dto.MsgTypeCheckResult;
import com.miretec.support.net.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MsgTypeChecker {

    /**
     * Filled by the first constructor call; later instances find it non-empty and add nothing.
     */
    private static List<String> supportedTypes = new ArrayList<String>();

    private JsonCallback listener;

    private Gson gson;

    public MsgTypeChecker() {
        if (supportedTypes.size() == 0) {
            supportedTypes.add("txt");
            supportedTypes.add("audio");
            supportedTypes.add("card");
            supportedTypes.add("img");
            supportedTypes.add("web");
            supportedTypes.add("video");
        }
        this.gson = new Gson();
    }

    public void setListener(JsonCallback listener) {
        this.listener = listener;
    }

    /**
     * optString gives an empty string when "type" is missing, and that is sent to the lookup like
     * any unknown type.
     */
    public void check(final JSONObject message) {
        String type = message.optString("type");
        if (supportedTypes.contains(type)) {
            if (listener != null) {
                listener.onResult(message);
            }
        } else {
            TypeDescribeApi api = ApiClient.getInstance().getRetrofitWithInterceptor()
                    .create(TypeDescribeApi.class);

            Map<String, String> params = new HashMap<String, String>();
            params.put("ver", "1.2");
            params.put("build", "");
            params.put("osVer", String.valueOf(AppConfig.osVersion));
            params.put("deviceType", "2");
            params.put("msgType", type);
            // AppConfig.testMode picks the test or production endpoint; both take the same query
            // map.
            Observable<MsgTypeCheckResult> describe = AppConfig.testMode ? api.describeTest(params) :
                    api.describeProd(params);

            // The request runs on the computation scheduler, and both result handlers run on the
            // main thread.
            describe.subscribeOn(Schedulers.computation()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(CheckSuccessAction.create(this, message),
                            CheckErrorAction.create(this, message));
        }
    }

    /**
     * Only a result with recognized equal to 1 reaches the listener; any other value drops the
     * message. The result is turned into JSON by Gson and stored as a nested object.
     */
    void applyResult(JSONObject message, MsgTypeCheckResult result) {
        if (result.recognized == 1) {
            try {
                message.put("checkType", new JSONObject(gson.toJson(result)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (listener != null) {
                listener.onResult(message);
            }
        }
    }

    /**
     * With no listener nothing happens. Otherwise a fixed result marked as recognized and holding
     * a tip text is attached, so the message is still passed on.
     */
    void applyError(JSONObject message, Throwable throwable) {
        if (listener != null) {
            MsgTypeCheckResult result = new MsgTypeCheckResult();
            result.recognized = 1;
            result.tip = "消息解析出现错误, 请升级客户端版本";
            try {
                message.put("checkType", new JSONObject(gson.toJson(result)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            listener.onResult(message);
        }
    }
}
