/*
 * Carries a card's launch values; Gson writes the annotated fields into the "params" extra, while
 * the transient infoJsonString and infoObj are left out and infoObj is sent separately.
 */
package com.miretec.projectflow.widget;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class CardParams {
    @SerializedName("msgId")
    public String msgId;
    @SerializedName("sharable")
    public boolean sharable;
    @SerializedName("chatTo")
    public String chatTo;
    @SerializedName("subTitle")
    public String subTitle;
    @SerializedName("fromType")
    public String fromType;
    @SerializedName("cardTitle")
    public String cardTitle;
    @SerializedName("cardOrigin")
    public String cardOrigin;

    public transient String infoJsonString;
    public transient JSONObject infoObj;
}
