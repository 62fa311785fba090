package com.miretec.projectflow.utils;

import android.text.TextUtils;

/**
 * Device id helpers for the socket's temporary user id.
 */
public class DeviceIdUtils {

    static final int SUFFIX_LENGTH = 4;

    /** The last four characters of the device id, which keep temporary ids of two devices apart. */
    public static String toSuffix(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return "";
        }
        return deviceId.length() <= SUFFIX_LENGTH ? deviceId : deviceId.substring(deviceId.length() - SUFFIX_LENGTH);
    }
}
