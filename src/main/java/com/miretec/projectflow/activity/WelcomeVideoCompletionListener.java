package com.miretec.projectflow.activity;

import android.media.MediaPlayer;

/**
 * Passes the finished player to WelcomeVideoFragment.dispatchVideoCompleted. Instances come only from create,
 * because the constructor is private.
 */
final class WelcomeVideoCompletionListener implements MediaPlayer.OnCompletionListener {
    private final WelcomeVideoFragment fragment;

    private WelcomeVideoCompletionListener(WelcomeVideoFragment fragment) {
        this.fragment = fragment;
    }

    public static MediaPlayer.OnCompletionListener create(WelcomeVideoFragment fragment) {
        return new WelcomeVideoCompletionListener(fragment);
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        WelcomeVideoFragment.dispatchVideoCompleted(fragment, player);
    }
}
