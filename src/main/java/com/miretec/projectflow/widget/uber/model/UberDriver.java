/*
 * Gson fills this read-only holder, which sits inside UberRequestDetail. picture_url and
 * phone_number map to camelCase fields, and each field is null when absent.
 */
package com.miretec.projectflow.widget.uber.model;

import com.google.gson.annotations.SerializedName;

/**
 * The driver matched to a ride.
 */
public class UberDriver {
    private String name;
    @SerializedName("picture_url")
    private String pictureUrl;
    @SerializedName("phone_number")
    private String phoneNumber;

    public String getName() {
        return name;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
