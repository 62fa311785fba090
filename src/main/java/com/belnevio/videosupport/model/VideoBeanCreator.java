/*
 * Builds VideoBean instances from a Parcel through its Parcel constructor, and arrays of the
 * requested size, for Android's Parcelable unmarshalling.
 */
package com.belnevio.videosupport.model;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoBeanCreator implements Parcelable.Creator<VideoBean> {

    @Override
    public VideoBean createFromParcel(Parcel source) {
        return new VideoBean(source);
    }

    @Override
    public VideoBean[] newArray(int size) {
        return new VideoBean[size];
    }

}
