/*
 * Closes the map activity once the location-share card is acknowledged; failure, no-network and
 * timeout outcomes do nothing and leave the screen open.
 */
package com.miretec.projectflow.widget.map.activity;

import com.miretec.projectflow.socket.AckResponse;
import com.miretec.projectflow.socket.SendCallback;

class LocationShareCallback implements SendCallback {
    final MapButtonClickListener clickListener;

    LocationShareCallback(MapButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(AckResponse ackresponse) {
        // The activity is reached through the click listener that created this callback.
        clickListener.activity.finish();
    }

    @Override
    public void onFailure(long l) {
    }

    @Override
    public void onNoNetwork() {
    }

    @Override
    public void onTimeout() {
    }
}
