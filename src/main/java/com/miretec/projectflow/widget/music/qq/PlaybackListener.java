package com.miretec.projectflow.widget.music.qq;

/**
 * Keeps the web player's playing state over an interruption of the audio.
 */
interface PlaybackListener {

    void savePlayState();

    void restorePlayState();
}
