/*
 * Gson fills these fields by name from the answer; data, list and next_url stay null when the
 * answer lacks them.
 */
package com.miretec.projectflow.widget.music.domain;

import java.util.List;

/**
 * A page of the music search answer: {"data":{"list":[track...],"next_url":...}}.
 */
public class Tracks {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Track> list;
        private String next_url;

        public List<Track> getList() {
            return list;
        }

        public String getNext_url() {
            return next_url;
        }
    }
}
