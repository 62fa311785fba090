/*
 * Gson maps total_charged into total and total_owed into previousTotal. Both stay unparsed
 * strings, and each is null when its key is absent.
 */
package com.miretec.projectflow.widget.uber.auth;

import com.google.gson.annotations.SerializedName;

/**
 * Receipt of a finished ride.
 */
public class UberFare {
    @SerializedName("total_charged")
    private String total;
    @SerializedName("total_owed")
    private String previousTotal;

    public String getTotal() {
        return total;
    }

    public String getPreviousTotal() {
        return previousTotal;
    }
}
