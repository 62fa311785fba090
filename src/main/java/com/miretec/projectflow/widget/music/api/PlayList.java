package com.miretec.projectflow.widget.music.api;

import java.util.ArrayList;
import java.util.List;

/**
 * The tracks to play, in order, with the selected one. Adding tracks to an empty list selects the
 * first.
 */
public class PlayList {
    private final List<PlaylistEntry> entries = new ArrayList<>();
    private int selectedIndex = -1;

    public PlaylistEntry getSelectedTrack() {
        return selectedIndex >= 0 && selectedIndex < entries.size() ? entries.get(selectedIndex) : null;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public int size() {
        return entries.size();
    }

    public void addTracks(List<PlaylistEntry> tracks) {
        if (tracks != null) {
            entries.addAll(tracks);
            if (selectedIndex < 0 && !entries.isEmpty()) {
                selectedIndex = 0;
            }
        }
    }

    public PlaylistEntry getTrack(int index) {
        return entries.get(index);
    }

    /** Selects the following track, from the last back to the first. */
    public void selectNext() {
        if (!entries.isEmpty()) {
            selectedIndex = (selectedIndex + 1) % entries.size();
        }
    }

    /** Selects the track before, from the first to the last. */
    public void selectPrevious() {
        if (!entries.isEmpty()) {
            selectedIndex = (selectedIndex - 1 + entries.size()) % entries.size();
        }
    }
}
