/*
 * Handles inline player events for one group video, identified by tag. It hides the loading
 * indicator once the player is prepared and stops the player when playback completes.
 */
package com.miretec.projectflow.chat.viewholder;

import android.media.MediaPlayer;

import com.belnevio.videosupport.view.widget.MediaPlayerCallback;

class GroupVideoPlayerListener implements MediaPlayerCallback {
    final String tag;
    final GroupVideoHolder  holder;

    GroupVideoPlayerListener(GroupVideoHolder holder, String tag){
        this.holder = holder;
        this.tag = tag;
    }

    @Override
    public boolean onPrepared(MediaPlayer mediaPlayer) {
        // Loading is hidden before the tag check, so it disappears even when the view has moved on
        // to another video. The view's tag must be non-null here, because it is dereferenced.
        holder.hideLoading();
        // only go on if the view still shows this video
        return holder.iv_msg_video.getTag().equals(tag);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.stop();
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {

    }
}
