package com.belnevio.videosupport.view.widget;

import android.media.MediaPlayer;

/**
 * Events of the player inside a TextureVideoView. onPrepared returning false keeps the prepared
 * video from starting (the view has been given another video meanwhile).
 */
public interface MediaPlayerCallback {
    boolean onPrepared(MediaPlayer mediaPlayer);

    void onCompletion(MediaPlayer mediaPlayer);

    boolean onError(MediaPlayer mediaPlayer, int what, int extra);

    boolean onInfo(MediaPlayer mediaPlayer, int what, int extra);

    void onBufferingUpdate(MediaPlayer mediaPlayer, int percent);
}
