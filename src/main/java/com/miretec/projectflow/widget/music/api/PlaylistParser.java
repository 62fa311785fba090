/*
 * Turns a JSON array of track objects into playlist entries through one shared Gson instance,
 * wrapping each parsed Track in its own entry and keeping the array's order.
 */
package com.miretec.projectflow.widget.music.api;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.miretec.projectflow.widget.music.domain.Track;

import java.util.ArrayList;

/**
 * Reads the JSON array of a music list ("data.list") into playlist entries.
 */
public class PlaylistParser {
    private static final PlaylistParser instance = new PlaylistParser();
    private final Gson gson = new Gson();

    public static PlaylistParser getInstance() {
        return instance;
    }

    /** A malformed array gives an empty list. */
    public ArrayList<PlaylistEntry> parse(String json) {
        ArrayList<PlaylistEntry> entries = new ArrayList<>();
        try {
            Track[] tracks = gson.fromJson(json, Track[].class);
            // Gson gives null for a null or empty input, and that also ends as an empty list.
            if (tracks != null) {
                for (Track track : tracks) {
                    entries.add(new PlaylistEntry(track));
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return entries;
    }
}
