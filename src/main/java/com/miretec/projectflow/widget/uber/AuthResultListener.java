/*
 * Parses a JSON OAuth token response and saves its fields in the activity's shared preferences. It
 * then builds a ride client from the new access token and starts ride-state setup. On failure it
 * shows the activity's confirm dialog.
 */
package com.miretec.projectflow.widget.uber;

import com.google.gson.Gson;
import com.miretec.projectflow.widget.uber.auth.UberAuthToken;
import com.miretec.support.log.Logger;

class AuthResultListener implements ResponseCallback {

    final UberActivity activity;

    AuthResultListener(UberActivity activity) {
        this.activity = activity;
    }

    @Override public void onSuccess(String json) {
        Gson gson =
            new Gson();
        UberAuthToken authToken = gson.fromJson(json, UberAuthToken.class);
        // apply() writes the preferences in the background, so the token is also kept in
        // activity.accessToken for immediate use below.
        activity.prefs.edit()
            .putString("access_token", authToken.getAccessToken())
            .putString("token_type", authToken.getTokenType())
            .putString("refresh_token", authToken.getRefreshToken())
            .putString("scope", authToken.getScope())
            .putInt("expires_in", authToken.getExpiresIn())
            .putLong("last_auth_time", authToken.getLastAuthenticated())
            .apply();
        Logger.error("lat " + authToken.getLastAuthenticated());
        activity.accessToken = authToken.getAccessToken();
        // The client is built after accessToken is set, and initRideState runs last so it sees the
        // new client.
        activity.rideClient = new UberApiClient(activity.accessToken, activity);
        activity.initRideState();
    }

    @Override public void onFailure(String throwable) {
        activity.showConfirmDialog();
        Logger.info("oauth failed");
    }
}
