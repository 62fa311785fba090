package com.miretec.projectflow.widget.music.player;

import com.miretec.projectflow.widget.music.api.PlayList;

/**
 * Commands of the music player: the one PlayerService runs, and the controller that forwards to
 * it (MusicPlayerManager.getController).
 */
public interface MusicPlayer {

    PlayList getPlayList();

    void setPlayList(PlayList list);

    boolean isReady();

    boolean isPlaying();

    void play();

    void pause();

    void resume();

    void stop();

    void next();

    void previous();

    /** The user's "next" button: like next, fetching the next page near the list's end. */
    void playNext();

    void playPrevious();

    void bindListener(PlayerCallback listener);
}
