/*
 * Runs one MediaPlayer at a time for the selected entry of the shared PlayList, preparing it
 * asynchronously and starting it once prepared unless the bound PlayerCallback holds it back. It
 * registers itself in MusicPlayerManager on create and clears that on destroy, and it copies
 * duration and position into the manager. Each command arrives as an intent action, and play
 * releases the earlier player first, so next, previous and completion all go through a full
 * release and a new prepare. A main-thread task reports the position every second for the
 * service's whole life.
 */
package com.miretec.projectflow.widget.music.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.miretec.projectflow.FlowApp;
import com.miretec.projectflow.widget.music.MusicPlayerManager;
import com.miretec.projectflow.widget.music.api.PlayList;
import com.miretec.projectflow.widget.music.api.PlaylistEntry;
import com.miretec.projectflow.widget.music.player.MusicPlayer;
import com.miretec.projectflow.widget.music.player.PlayerCallback;
import com.miretec.support.log.Logger;

import java.io.IOException;

/**
 * Plays the music list in the background with a MediaPlayer. It is the player MusicPlayerManager
 * forwards to; the manager starts it with the actions "play", "next", "prev", "stop",
 * "bind_listener", and the screen with "pause" and "restart".
 */
public class PlayerService extends Service implements MusicPlayer, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener {

    /**
     * Uses the main looper, so progress callbacks reach the listener on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // A paused or missing player reports nothing, but the task still reschedules itself,
            // so it ticks until onDestroy removes it.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                MusicPlayerManager.getInstance().setPosition(mediaPlayer.getCurrentPosition());
                if (listener != null) {
                    // Milliseconds become whole seconds: 65400 ms reports 65.
                    listener.onProgressChanged(mediaPlayer.getCurrentPosition() / 1000);
                }
            }
            handler.postDelayed(this, 1000);
        }
    };

    private MediaPlayer mediaPlayer;
    private PlayList playList;
    private PlayerCallback listener;
    /**
     * True only between onPrepared and the next release; pause, resume and isPlaying check it
     * because calling start before preparation ends is an illegal state for MediaPlayer.
     */
    private boolean prepared;

    @Override
    public void onCreate() {
        super.onCreate();
        MusicPlayerManager manager = MusicPlayerManager.getInstance();
        manager.setContext(getApplicationContext());
        manager.setPlayer(this);
        // Started once for each service instance; onDestroy removes it.
        handler.post(progressTask);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent != null ? intent.getAction() : null;
        // Taken from the manager only the first time; later lists arrive through setPlayList.
        if (playList == null) {
            playList = MusicPlayerManager.getInstance().getPlayList();
        }
        if (action != null) {
            switch (action) {
                case "play":
                    play();
                    break;
                case "next":
                    next();
                    break;
                case "prev":
                    previous();
                    break;
                case "stop":
                    stop();
                    break;
                case "pause":
                    pause();
                    break;
                case "restart":
                    resume();
                    break;
                case "bind_listener":
                    bindListener(MusicPlayerManager.getInstance().getListener());
                    break;
                default:
                    break;
            }
        }
        // Not sticky: if the process is killed, the service is not recreated with a null intent.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // The ticker is stopped first so that it cannot touch a released player.
        handler.removeCallbacks(progressTask);
        release();
        // Clears the manager's reference so that nothing forwards to a destroyed service.
        MusicPlayerManager.getInstance().setPlayer(null);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public PlayList getPlayList() {
        return playList;
    }

    @Override
    public void setPlayList(PlayList list) {
        playList = list;
    }

    @Override
    public boolean isReady() {
        return prepared;
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    /** Starts the selected track from its beginning. */
    @Override
    public void play() {
        PlaylistEntry entry = playList == null ? null : playList.getSelectedTrack();
        if (entry == null) {
            return;
        }
        // Any earlier track is released before the new one, so only one MediaPlayer exists.
        release();
        if (listener != null) {
            // Announced before the address check, so the screen shows the track even when it
            // cannot play.
            listener.onTrackChanged(entry);
        }
        String url = entry.getTrack().getSong_url();
        if (TextUtils.isEmpty(url)) {
            Logger.error("music track without address " + entry.getTrack().getId());
            return;
        }
        mediaPlayer = new MediaPlayer();
        // The screen reads duration and position from the application's current media.
        FlowApp.getInstance().setCurrentMedia(mediaPlayer);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnErrorListener(this);
        try {
            mediaPlayer.setDataSource(url);
            // Prepares without blocking the caller; playback starts in onPrepared.
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            Logger.error("music", e);
            release();
            if (listener != null) {
                listener.onPlaybackStopped();
            }
        }
    }

    @Override
    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
            MusicPlayerManager.getInstance().setPosition(mediaPlayer.getCurrentPosition());
            if (listener != null) {
                listener.onPlaybackStopped();
            }
        }
    }

    /** Goes on where pause stopped; with no track loaded it starts the selected one. */
    @Override
    public void resume() {
        // While a track is still preparing (player set, not prepared), resume does nothing, and
        // onPrepared will start it.
        if (mediaPlayer != null && prepared) {
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                if (listener != null) {
                    listener.onPlaybackStarted();
                }
            }
        } else if (mediaPlayer == null) {
            play();
        }
    }

    @Override
    public void stop() {
        release();
        if (listener != null) {
            listener.onPlaybackStopped();
        }
        // Ends the service; onDestroy then stops the ticker and unregisters it from the manager.
        stopSelf();
    }

    @Override
    public void next() {
        if (playList != null && playList.size() > 0) {
            // Wraps around: with 3 entries at index 2, next selects 0 and plays it.
            playList.selectNext();
            play();
        }
    }

    @Override
    public void previous() {
        if (playList != null && playList.size() > 0) {
            playList.selectPrevious();
            play();
        }
    }

    @Override
    public void playNext() {
        next();
    }

    @Override
    public void playPrevious() {
        previous();
    }

    @Override
    public void bindListener(PlayerCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        // The track's duration in milliseconds goes to the manager's setProgress.
        MusicPlayerManager.getInstance().setProgress(mp.getDuration());
        // With no listener the track starts at once; a listener that returns false leaves it
        // prepared but silent until resume.
        if (listener == null || listener.onPlayerPrepared()) {
            mp.start();
            if (listener != null) {
                listener.onPlaybackStarted();
            }
        }
    }

    /** At the end of a track the next one plays, through the manager so that pages follow. */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (listener != null) {
            listener.onPlaybackCompleted();
        }
        // Goes through the manager's controller rather than next(), the same path that the user's
        // next button takes.
        MusicPlayerManager.getInstance().getController().playNext();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (listener != null) {
            listener.onBufferingUpdate(percent);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Logger.error("music player error " + what + "/" + extra);
        release();
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion, which would move on in the list.
        return true;
    }

    private void release() {
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Clears the app's current media only if it is still this player, and leaves any other
            // media alone.
            if (FlowApp.getInstance().getCurrentMedia() == mediaPlayer) {
                FlowApp.getInstance().setCurrentMedia(null);
            }
            mediaPlayer = null;
        }
    }
}
