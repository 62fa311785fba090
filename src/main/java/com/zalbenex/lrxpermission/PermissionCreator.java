/*
 * Rebuilds Permission objects through Permission's Parcel constructor, which must read the fields
 * in the order they were written.
 */
package com.zalbenex.lrxpermission;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator of Permission.
 */
class PermissionCreator implements Parcelable.Creator<Permission> {

    @Override
    public Permission createFromParcel(Parcel in) {
        return new Permission(in);
    }

    @Override
    public Permission[] newArray(int size) {
        return new Permission[size];
    }
}
