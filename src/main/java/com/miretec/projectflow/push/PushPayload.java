/*
 * Gson model for a push's custom content; its other key holds the nested PushInfo.
 */
package com.miretec.projectflow.push;

import com.google.gson.annotations.SerializedName;

public class PushPayload {
    @SerializedName("other")
    private PushInfo info;

    public PushInfo getInfo() {
        return info;
    }
}
