/*
 * Holds one recorded video segment and lets it pass between Android components as a Parcelable,
 * flattened to one string and two ints.
 */
package com.belnevio.videosupport.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One recorded segment: its file, its length in ms and the orientation it was recorded in.
 */
public class VideoBean implements Parcelable {
    private String path;
    private int duration;
    private int orientation;

    public static final Creator<VideoBean> CREATOR = new VideoBeanCreator();

    public VideoBean() {
    }

    /**
     * Reads in the same order that writeToParcel writes: path, duration, orientation. Changing one
     * order without the other mixes up the values.
     */
    VideoBean(Parcel in) {
        path = in.readString();
        duration = in.readInt();
        orientation = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(duration);
        dest.writeInt(orientation);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
