package com.miretec.projectflow.widget.music.domain;

/**
 * One song of a music list item ("data.list" of the music API), read with Gson.
 */
public class Track {
    private String id;
    private String song_name;
    private String singer_name;
    private String pic_url;
    private String lyric;
    /** Address of the audio stream. */
    private String song_url;

    public String getId() {
        return id;
    }

    public String getSong_name() {
        return song_name;
    }

    public String getSinger_name() {
        return singer_name;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getLyric() {
        return lyric;
    }

    public String getSong_url() {
        return song_url;
    }
}
