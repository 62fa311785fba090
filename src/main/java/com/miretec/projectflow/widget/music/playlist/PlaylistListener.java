package com.miretec.projectflow.widget.music.playlist;

import com.miretec.projectflow.widget.music.api.PlayList;

/**
 * Receives the playlists PlaylistLoader builds.
 */
public interface PlaylistListener {

    /** A list loaded from an address (card or preset search). */
    void onPlaylistSelected(PlayList playlist);

    /** A list that replaces the current one on request of the chat (socket "music_flow"). */
    void onPlaylistUpdated(PlayList playlist);

    /** A single song shared as a card, loaded by its id. */
    void onPlaylistQueued(PlayList playlist);
}
