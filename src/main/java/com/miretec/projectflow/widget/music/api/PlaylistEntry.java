/*
 * Wraps one Track so that a PlayList can hold and select it; the track is fixed when the entry is
 * built.
 */
package com.miretec.projectflow.widget.music.api;

import com.miretec.projectflow.widget.music.domain.Track;

/**
 * One place in a PlayList.
 */
public class PlaylistEntry {
    private final Track track;

    public PlaylistEntry(Track track) {
        this.track = track;
    }

    public Track getTrack() {
        return track;
    }
}
