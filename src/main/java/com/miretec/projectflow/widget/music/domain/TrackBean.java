package com.miretec.projectflow.widget.music.domain;

/**
 * The music info answer for one song id: {"data":track}.
 */
public class TrackBean {
    private Track data;

    public Track getData() {
        return data;
    }
}
