/*
 * Gson model for the nested object in a push payload; it holds the IM user id read from the im_uid
 * key.
 */
package com.miretec.projectflow.push;

import com.google.gson.annotations.SerializedName;

public class PushInfo {
    @SerializedName("im_uid")
    private String imUid;

    public String getImUid() {
        return imUid;
    }
}
