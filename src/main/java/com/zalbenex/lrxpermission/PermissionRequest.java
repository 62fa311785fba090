package com.zalbenex.lrxpermission;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One permission to ask for, with the texts HandleActivity shows about it. Parcelable, as
 * PermissionManager hands a list of them to HandleActivity.
 */
public class PermissionRequest implements Parcelable {

    private final String permission;
    private final int flags;
    /** Told when the permission is refused. */
    private final String description;
    /** Why the permission is needed: the retry and settings dialogs show it. */
    private final String message;
    /** Told when the permission is turned off for good. */
    private final String settingsMessage;

    public PermissionRequest(String permission, int flags, String description, String message, String settingsMessage) {
        this.permission = permission;
        this.flags = flags;
        this.description = description;
        this.message = message;
        this.settingsMessage = settingsMessage;
    }

    protected PermissionRequest(Parcel in) {
        this(in.readString(), in.readInt(), in.readString(), in.readString(), in.readString());
    }

    public String getPermission() {
        return permission;
    }

    public String getDescription() {
        return description;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(permission);
        dest.writeInt(this.flags);
        dest.writeString(description);
        dest.writeString(message);
        dest.writeString(settingsMessage);
    }

    public static final Parcelable.Creator<PermissionRequest> CREATOR = new Parcelable.Creator<PermissionRequest>() {
        @Override
        public PermissionRequest createFromParcel(Parcel in) {
            return new PermissionRequest(in);
        }

        @Override
        public PermissionRequest[] newArray(int size) {
            return new PermissionRequest[size];
        }
    };
}
