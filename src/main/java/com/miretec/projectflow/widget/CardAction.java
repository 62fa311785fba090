/*
 * Pulls the service name and info object from a JSON message whose "type" is "card", reading
 * msg.action.service and msg.action.info; any other input leaves all three fields null.
 */
package com.miretec.projectflow.widget;

import org.json.JSONObject;

public class CardAction {
    public String service;
    public JSONObject info;
    public String infoJson;

    public void parse(JSONObject idkCard) {
        if(idkCard != null && "card".equals(idkCard.optString("type"))) {
            JSONObject msg = idkCard.optJSONObject("msg");
            if(msg != null) {
                JSONObject action = msg.optJSONObject("action");
                if(action != null) {
                    // optString yields "" when "service" is missing, so service is then empty
                    // rather than null.
                    service = action.optString("service");
                    info = action.optJSONObject("info");
                }

                if (info != null) {
                    // A string copy of info; stays null when info is absent.
                    infoJson = info.toString();
                }
            }
        }
    }
}
