package com.miretec.projectflow.widget.uber.auth;

import com.google.gson.annotations.SerializedName;

/**
 * Fare estimate of one product; a surge confirmation is set when the price is raised and the rider must accept it on its page.
 */
public class UberPriceResponse {
    @SerializedName("surge_confirmation")
    private SurgeConfirmation surgeConfirmation;

    public SurgeConfirmation getSurgeConfirmation() {
        return surgeConfirmation;
    }

    public static class SurgeConfirmation {
        @SerializedName("href")
        private String href;
        @SerializedName("surge_confirmation_id")
        private String surgeConfirmationId;

        public String getHref() {
            return href;
        }

        public String getSurgeConfirmationId() {
            return surgeConfirmationId;
        }
    }
}
