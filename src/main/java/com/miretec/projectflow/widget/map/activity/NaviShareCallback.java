/*
 * Closes the map activity once the route-share card is acknowledged, reaching it through the click
 * listener; failure, no-network and timeout outcomes leave the screen open and report nothing.
 */
package com.miretec.projectflow.widget.map.activity;

import com.miretec.projectflow.socket.AckResponse;
import com.miretec.projectflow.socket.SendCallback;

class NaviShareCallback implements SendCallback {
    final MapButtonClickListener clickListener;

    NaviShareCallback(MapButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(AckResponse ackresponse) {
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
