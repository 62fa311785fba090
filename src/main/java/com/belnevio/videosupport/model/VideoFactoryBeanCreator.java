/*
 * Creates VideoFactoryBean objects from a Parcel by calling its protected Parcel constructor, and
 * allocates arrays of the requested size.
 */
package com.belnevio.videosupport.model;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoFactoryBeanCreator implements Parcelable.Creator<VideoFactoryBean> {

    @Override public VideoFactoryBean createFromParcel(Parcel source) {
        return new VideoFactoryBean(source);
    }

    @Override public VideoFactoryBean[] newArray(int size) {
        return new VideoFactoryBean[size];
    }

}
