/*
 * Gson target for the "android_local_only" JSON of a video message. It holds the local video path,
 * the local screenshot path and two percentages, which FlowVideoMessage copies out.
 */
package com.miretec.projectflow.chat.dto;

import com.google.gson.annotations.SerializedName;

public class VideoMsgLocalPart {

    @SerializedName("video_local_path")
    private String videoLocalPath;

    @SerializedName("capture_local_path")
    private String captureLocLink;              //视频截图的本地路径

    @SerializedName("video_percent")
    private int videoPercent;

    @SerializedName("capture_percent")
    private int capturePercent;

    public String getVideoLocalPath() {
        return videoLocalPath;
    }
    public void setVideoLocalPath(String videoLocalPath) {
        this.videoLocalPath = videoLocalPath;
    }
    public String getCaptureLocLink() {
        return captureLocLink;
    }
    public void setCaptureLocLink(String captureLocLink) {
        this.captureLocLink = captureLocLink;
    }
    public int getVideoPercent() {
        return videoPercent;
    }

    public void setVideoPercent(int videoPercent) {
        this.videoPercent = videoPercent;
    }

    public int getCapturePercent() {
        return capturePercent;
    }

    public void setCapturePercent(int capturePercent) {
        this.capturePercent = capturePercent;
    }

}
