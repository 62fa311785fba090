/*
 * Wraps a list of VideoBean and parcels it as a typed list. The Parcel constructor, reached
 * through VideoFactoryBeanCreator, reads the list back with VideoBean.CREATOR, so writing and
 * reading must stay in the same order.
 */
package com.belnevio.videosupport.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VideoFactoryBean implements Parcelable {
    private List<VideoBean> videos;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(videos);
    }

    public VideoFactoryBean() {
    }

    protected VideoFactoryBean(Parcel in) {
        this.videos = in.createTypedArrayList(VideoBean.CREATOR);
    }

    public static final Creator<VideoFactoryBean> CREATOR = new VideoFactoryBeanCreator();
}
