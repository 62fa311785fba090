/*
 * A card message whose template ID, icon, titles and action are read from the "msg" object of its
 * content. The action supplies the service name and a sharable flag.
 */
package com.miretec.projectflow.chat.dto;

import com.miretec.projectflow.model.GroupConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class FlowCardMessage extends BaseMessage {

    public String icon;
    public String title;
    public String subTitle;
    public String templateID;
    public JSONObject actionObj;
    public String service;
    public int sharable;

    public FlowCardMessage(GroupConfig groupConfig) {
        super(groupConfig);
    }

    /**
     * These values match same-named ServiceType strings; for example, TYPE_MUSIC and
     * ServiceType.MUSIC_FLOW are both "music_flow", and TYPE_DP equals ServiceType.DIANPING.
     */
    public static final String TYPE_MUSIC = "music_flow";
    public static final String TYPE_VIDEO = "video_flow";
    public static final String TYPE_MAP = "navi_gaode";
    public static final String TYPE_UBER = "taxi_uber";
    public static final String TYPE_GUIDE = "guide";
    public static final String TYPE_NEW_FRIEND = "accept_new_friend";
    public static final String TYPE_DP = "food_dianping";
    public static final String TYPE_DP_NEW = "food_dianping_new";

    @Override
    protected void parse() {

        try {
            JSONObject msgObj = contentObj == null ? null : contentObj.optJSONObject("msg");
            // Without a "msg" object every field keeps its default, so templateID, icon, title and
            // service stay null and sharable stays 0.
            if (msgObj == null) {
                return;
            }
            templateID = msgObj.optString("templeteID", "");
            // getJSONObject throws when "data" is missing or not an object. The catch below then
            // leaves icon, the titles, actionObj and service unset, while templateID is already
            // filled.
            JSONObject dataObj = msgObj.getJSONObject("data");
            icon = dataObj.optString("icon");
            title = dataObj.optString("title");
            subTitle = dataObj.optString("subTitle");
            actionObj = msgObj.optJSONObject("action");
            // "action" may be absent; service then stays null and sharable 0.
            if (actionObj != null) {
                service = actionObj.optString("service");
                // When an action object is present but lacks "sharable", sharable defaults to 1.
                sharable = actionObj.optInt("sharable", 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public String getService() {
        return service;
    }
}
