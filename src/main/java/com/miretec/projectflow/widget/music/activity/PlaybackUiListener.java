/*
 * Forwards player callbacks to the activity's views: track changes go to showTrack, progress ticks
 * to refreshInputPosition, and both playback start and player preparation set the playing icon.
 * Stop and completion do nothing, and buffering below 100 percent is only logged. It holds the
 * activity and is registered with the manager only while the activity is resumed.
 */
package com.miretec.projectflow.widget.music.activity;

import com.miretec.projectflow.R;
import com.miretec.projectflow.widget.music.api.PlaylistEntry;
import com.miretec.projectflow.widget.music.player.PlayerCallback;
import com.miretec.support.log.Logger;

class PlaybackUiListener implements PlayerCallback {
    final MusicMainActivity activity;

    PlaybackUiListener(MusicMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTrackChanged(PlaylistEntry entry) {
        activity.showTrack(entry);
    }

    @Override
    public void onPlaybackStarted() {
        activity.playButton.setImageResource(R.drawable.h0);
    }

    @Override
    public void onPlaybackStopped() {
    }

    @Override
    public boolean onPlayerPrepared() {
        activity.playButton.setImageResource(R.drawable.h0);
        return true;
    }

    @Override
    public void onProgressChanged(int second) {
        activity.refreshInputPosition(second);
    }

    @Override
    public void onPlaybackCompleted() {
    }

    @Override
    public void onBufferingUpdate(int percent) {
        if(percent < 100) {
            Logger.info("音乐 Buffering percent----" + percent);
        }
    }

}
