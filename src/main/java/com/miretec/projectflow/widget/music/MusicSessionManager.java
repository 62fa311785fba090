package com.miretec.projectflow.widget.music;

/**
 * Remembers the web music player's last page and song index across its screens, so that an
 * ongoing task opens where the user left.
 */
public class MusicSessionManager {
    private static final MusicSessionManager instance = new MusicSessionManager();

    private String lastUrl = "";
    private int lastIndex;

    public static MusicSessionManager getInstance() {
        return instance;
    }

    public String getLastUrl() {
        return lastUrl;
    }

    public void setLastUrl(String lastUrl) {
        this.lastUrl = lastUrl;
    }

    public int getLastIndex() {
        return lastIndex;
    }

    public void setLastIndex(int lastIndex) {
        this.lastIndex = lastIndex;
    }
}
