/*
 * Gson fills this read-only holder, mapping request_id to requestId. Both fields are null when
 * absent.
 */
package com.miretec.projectflow.widget.uber.auth;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a ride request.
 */
public class UberRequestResponse {
    @SerializedName("request_id")
    private String requestId;
    private String status;

    public String getRequestId() {
        return requestId;
    }

    public String getStatus() {
        return status;
    }
}
