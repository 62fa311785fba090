/*
 * Gson fills this read-only holder, keyed by product_id. The estimate is display text, while
 * lowEstimate is a whole number.
 */
package com.miretec.projectflow.widget.uber.auth;

import com.google.gson.annotations.SerializedName;

/**
 * Price estimate of one product for a route.
 */
public class UberPrice {
    @SerializedName("product_id")
    private String productId;
    @SerializedName("display_name")
    private String displayName;
    private String estimate;
    /**
     * distance and lowEstimate stay zero when absent, so a zero cannot be told apart from a
     * missing value.
     */
    private float distance;
    @SerializedName("low_estimate")
    private int lowEstimate;

    public String getProductId() {
        return productId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEstimate() {
        return estimate;
    }

    public float getDistance() {
        return distance;
    }

    public int getLowEstimate() {
        return lowEstimate;
    }
}
