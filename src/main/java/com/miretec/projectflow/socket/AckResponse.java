/*
 * Holds the server's acknowledgement of a sent message, filled by Gson from the status, time and
 * msg_id keys; the send callbacks read msgId and time from it.
 */
package com.miretec.projectflow.socket;

import com.google.gson.annotations.SerializedName;

public class AckResponse {
    @SerializedName("status")
    private int status;
    @SerializedName("time")
    private long time;
    @SerializedName("msg_id")
    private String msgId;

    public int getStatus() {
        return status;
    }

    public long getTime() {
        return time;
    }

    public String getMsgId() {
        return msgId;
    }
}
