/*
 * Implements MusicPlayer as a front for MusicPlayerManager. The play list lives on the manager,
 * and each command goes to the manager's player when one is set, else to the player service as an
 * action string. Before play, next and previous it syncs the manager's list onto the player.
 */
package com.miretec.projectflow.widget.music;

import android.text.TextUtils;

import com.miretec.projectflow.FlowApp;
import com.miretec.projectflow.widget.music.api.PlayList;
import com.miretec.projectflow.widget.music.player.MusicPlayer;
import com.miretec.projectflow.widget.music.player.PlayerCallback;
import com.miretec.support.log.Logger;

/**
 * A simple implementation of MusicPlayer, which
 * acts like a proxy pattern to sync player items between
 * manager and player.
 */
class PlayerControllerImpl implements MusicPlayer {
    /**
     * Manager whose fields this proxy reads and writes directly.
     */
    final MusicPlayerManager owner;

    PlayerControllerImpl(final MusicPlayerManager manager) {
        this.owner = manager;
    }


    @Override
    public PlayList getPlayList() {
        return owner.playList;
    }

    @Override
    public boolean isReady() {
        // False when no player is set, without asking the service.
        return (owner.player != null) && (owner.player.isReady());
    }

    /**
     * When the selected track is second to last, this fetches the next page instead of advancing,
     * and NextPageCallback appends the tracks and then advances. With 10 tracks, index 8 triggers
     * the fetch. Without a next url it advances at once; with no selected track nothing happens.
     */
    @Override
    public void next() {
        if (owner.player != null) {
            if (owner.playList != null && owner.playList.getSelectedTrack() != null) {
                // Refreshed from the singleton, so a url set by MusicListCallback or
                // NextPageCallback is used.
                owner.nextUrl = MusicPlayerManager.getInstance().getNextUrl();
                if (owner.playList.getSelectedIndex() == owner.playList.size() - 2
                        && !TextUtils.isEmpty(owner.nextUrl)) {
                    FlowApp.httpClient.get(owner.getNextUrl(), new NextPageCallback(this));
                }else{
                    Logger.info("next_url----" + owner.nextUrl);
                    owner.syncPlayList();
                    owner.player.next();
                }

            }
        } else {
            owner.sendServiceAction("next");
        }
    }

    /**
     * Same as next, including the paging check.
     */
    @Override
    public void playNext() {
        next();
    }

    @Override
    public void playPrevious() {
        previous();
    }

    @Override
    public boolean isPlaying() {
        return owner.player != null && owner.player.isPlaying();
    }

    @Override
    public void resume() {
        if (owner.player != null) {
            owner.player.resume();
        } else {
            owner.sendServiceAction("restart");
        }
    }

    @Override
    public void setPlayList(final PlayList list) {
        // Stored on the manager even without a player, so a later syncPlayList can hand it over.
        owner.playList = list;
        if (owner.player != null) {
            owner.player.setPlayList(list);
        }
    }

    @Override
    public void pause() {
        // Without a player, pause does nothing and, unlike the other commands, sends no service
        // action.
        if (owner.player != null) {
            owner.player.pause();
        }
    }

    @Override
    public void play() {
        if (owner.player != null) {
            owner.syncPlayList();
            owner.player.play();
        } else {
            owner.sendServiceAction("play");
        }
    }

    @Override
    public void previous() {
        if (owner.player != null) {
            owner.syncPlayList();
            owner.player.previous();
        } else {
            owner.sendServiceAction("prev");
        }
    }

    @Override
    public void bindListener(final PlayerCallback listener) {
        owner.listener = listener;
        // A set player or a non-null listener sends bind_listener; a null listener with no player
        // sends nothing.
        if (owner.player != null || owner.listener != null) {
            owner.sendServiceAction("bind_listener");
        }
    }

    @Override
    public void stop() {
        // stop always goes to the service, even when a player is set.
        owner.sendServiceAction("stop");
    }
}
