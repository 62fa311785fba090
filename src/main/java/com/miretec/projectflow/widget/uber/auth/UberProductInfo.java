/*
 * Gson fills this read-only holder. product_id is the same key that UberPrice and UberFareEstimate
 * carry, and display_name is the shown label.
 */
package com.miretec.projectflow.widget.uber.auth;

import com.google.gson.annotations.SerializedName;

/**
 * One ride product at the pickup point.
 */
public class UberProductInfo {
    @SerializedName("product_id")
    private String productId;
    @SerializedName("display_name")
    private String displayName;

    public String getProductId() {
        return productId;
    }

    public String getDisplayName() {
        return displayName;
    }
}
