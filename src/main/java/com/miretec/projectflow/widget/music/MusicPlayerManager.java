/*
 * Process-wide holder of music playback state: play list, next page url, keyword, position, cover,
 * progress and the live MusicPlayer when one is set. Callers go through getController, which wraps
 * this state in a PlayerControllerImpl. That proxy forwards each command to player when present
 * and otherwise sends an action Intent to PlayerService. setContext must run before any service
 * action, because sendServiceAction builds its Intent from context.
 */
package com.miretec.projectflow.widget.music;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.miretec.projectflow.widget.music.api.PlayList;
import com.miretec.projectflow.widget.music.player.MusicPlayer;
import com.miretec.projectflow.widget.music.player.PlayerCallback;
import com.miretec.projectflow.widget.music.service.PlayerService;

public class MusicPlayerManager {

    private static MusicPlayerManager instance = null;
    /**
     * The real player, set through setPlayer; while null, controller commands go to the service as
     * Intents.
     */
    public MusicPlayer player;
    public String keyword;
    PlayList playList = new PlayList();
    String nextUrl;
    Context context;
    /**
     * Written by the controller's bindListener, not by setPlayerListener directly.
     */
    PlayerCallback listener;
    private int position;
    private MusicPlayer playerController;
    private Bitmap cover;
    private  int progress;

    /**
     * Lazily creates the single instance; synchronized so concurrent first calls get the same
     * object.
     */
    public static synchronized MusicPlayerManager getInstance() {
        if (instance == null) {
            instance = new MusicPlayerManager();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public MusicPlayer getController() {
        if (playerController == null) {
            playerController = new PlayerControllerImpl(this);
        }
        return playerController;
    }

    /**
     * Hands the manager's list to the player only when the player has none, so a list already on
     * the player is not replaced.
     */
    final void syncPlayList() {
        if (player != null && player.getPlayList() == null) {
            if (playList != null) {
                player.setPlayList(playList);
            }
        }
    }

    final void sendServiceAction(final String action) {
        Intent intent = new Intent(context, PlayerService.class);
        intent.setAction(action);
        context.startService(intent);
    }

    public void setPlayerListener(final PlayerCallback listener) {
        getController().bindListener(listener);
    }

    public PlayerCallback getListener() {
        return listener;
    }

    public PlayList getPlayList() {
        return playList;
    }

    public void setPlayer(MusicPlayer player) {
        this.player = player;
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Goes through the controller, so it checks the manager's own play list rather than the
     * player's.
     */
    public Boolean hasSelectedTrack() {
        return getPlayer().getPlayList() != null && getPlayer().getPlayList().getSelectedTrack() != null;
    }



    /**
     * getPlayer returns the controller and is never null here; stop is sent only when a track is
     * selected.
     */
    public void stopPlayback() {
        if (getPlayer() != null && getPlayer().getPlayList() != null) {
            if (hasSelectedTrack()) {
                getPlayer().stop();
            }
        }
    }

    /**
     * Returns the controller proxy, not the player field.
     */
    public MusicPlayer getPlayer() {
        return getController();
    }

    public Bitmap getCover() {
        return cover;
    }

    public void setCover(Bitmap cover) {
        this.cover = cover;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
