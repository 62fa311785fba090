package com.miretec.projectflow.widget.music.qq;

import android.media.AudioManager;

/**
 * Remembers the web player's state when another app takes the audio and restores it when the
 * audio comes back.
 */
class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final QQMusicActivity activity;

    AudioFocusListener(QQMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            activity.restorePlayState();
        } else if (focusChange < 0) {
            activity.savePlayState();
        }
    }
}
