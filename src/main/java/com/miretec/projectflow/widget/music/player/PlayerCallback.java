package com.miretec.projectflow.widget.music.player;

import com.miretec.projectflow.widget.music.api.PlaylistEntry;

/**
 * Player events for the screen that shows them (MusicMainActivity while it is resumed).
 */
public interface PlayerCallback {

    void onTrackChanged(PlaylistEntry entry);

    void onPlaybackStarted();

    void onPlaybackStopped();

    boolean onPlayerPrepared();

    /** Position in whole seconds. */
    void onProgressChanged(int second);

    void onPlaybackCompleted();

    void onBufferingUpdate(int percent);
}
