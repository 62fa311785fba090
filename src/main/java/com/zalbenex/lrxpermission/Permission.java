/*
 * Immutable result for one permission: its name, whether it is granted, and whether the answer
 * came from asking the user. writeToParcel stores the name and then the two flags as single bytes,
 * in the order the Parcel constructor reads them back.
 */
package com.zalbenex.lrxpermission;

import android.os.Parcel;
import android.os.Parcelable;

public class Permission implements Parcelable {

    public final String name;

    public final boolean granted;

    /**
     * True when the status comes from the user's answer to a request,
     * false when it was known without asking.
     */
    public final boolean completed;

    public Permission(String name, boolean granted, boolean completed) {
        this.name = name;
        this.granted = granted;
        this.completed = completed;
    }

          @Override
          public int describeContents() {
              return 0;
          }

          @Override
          public void writeToParcel(Parcel dest, int flags) {
              dest.writeString(this.name);
              // Any non-zero byte reads back as true.
              dest.writeByte((byte) (this.granted ? 1 : 0));
              dest.writeByte((byte) (this.completed ? 1 : 0));
          }

          protected Permission(Parcel in) {
              this.name = in.readString();
              this.granted = in.readByte() != 0;
              this.completed = in.readByte() != 0;
          }

          public static final Parcelable.Creator<Permission> CREATOR = new PermissionCreator();

    }
