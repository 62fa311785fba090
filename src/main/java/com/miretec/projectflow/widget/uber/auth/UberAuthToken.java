/*
 * Gson fills this read-only holder from the token JSON, mapping its snake_case keys to the fields
 * by SerializedName. The class has no setters.
 */
package com.miretec.projectflow.widget.uber.auth;

import com.google.gson.annotations.SerializedName;

/**
 * OAuth token answer of the ride service's login.
 */
public class UberAuthToken {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("token_type")
    private String tokenType;
    @SerializedName("refresh_token")
    private String refreshToken;
    private String scope;
    /**
     * If a key is absent, Gson leaves expiresIn and lastAuthenticated at zero and the string
     * fields null.
     */
    @SerializedName("expires_in")
    private int expiresIn;
    @SerializedName("last_authenticated")
    private long lastAuthenticated;

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getScope() {
        return scope;
    }

    public int getExpiresIn() {
        return expiresIn;
    }

    public long getLastAuthenticated() {
        return lastAuthenticated;
    }
}
