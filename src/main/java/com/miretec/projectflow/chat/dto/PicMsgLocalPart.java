package com.miretec.projectflow.chat.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Local-only part of a picture message, kept under android_local_only. SendService writes it and
 * FlowPicMessage reads it back through Gson with the keys below.
 */
public class PicMsgLocalPart {

    @SerializedName("local_path")
    private String localPath;

    @SerializedName("percent")
    private int percent;

    @SerializedName("portrait")
    private boolean portrait;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public boolean isPortrait() {
        return portrait;
    }

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }
}
