/*
 * One shared stateless listener that starts a MediaPlayer as soon as it finishes preparing, so
 * playback begins without a separate start call after prepare.
 */
package com.miretec.projectflow.activity;

import android.media.MediaPlayer;

final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    private static final PlayerPreparedListener INSTANCE = new PlayerPreparedListener();

    private PlayerPreparedListener() {
    }

    public static MediaPlayer.OnPreparedListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        player.start();
    }
}
