/*
 * Gson fills this read-only holder. Its productId lets it be paired with an UberProductInfo or
 * UberPrice for the same product.
 */
package com.miretec.projectflow.widget.uber.auth;

import com.google.gson.annotations.SerializedName;

/**
 * Pickup time of one product, in seconds.
 */
public class UberFareEstimate {
    @SerializedName("product_id")
    private String productId;
    @SerializedName("display_name")
    private String displayName;
    /**
     * Stays zero when the JSON has no estimate.
     */
    private int estimate;

    public String getProductId() {
        return productId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getEstimate() {
        return estimate;
    }
}
