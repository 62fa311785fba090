/*
 * Chooses what a tap on a video does, depending on whether the holder's loadingImg view is
 * currently visible.
 */
package com.miretec.projectflow.chat.viewholder;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.miretec.projectflow.chat.dto.FlowVideoMessage;

class VideoPlayClickListener implements View.OnClickListener {

    final Context context;
    final String videoUrl;
    final String thumbUrl;
    final FlowVideoMessage message;
    final VideoViewHolder  holder;

    VideoPlayClickListener(VideoViewHolder holder, Context context, String videoUrl, String thumbUrl, FlowVideoMessage message){
        this.holder = holder;
        this.context = context;
        this.videoUrl = videoUrl;
        this.thumbUrl = thumbUrl;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // If a videoListener exists and loadingImg is hidden, the inline view is stopped and the
        // thumbnail reset before both URLs are handed over. If videoListener is null and
        // loadingImg is hidden, nothing happens.
        if (holder.videoListener != null && holder.loadingImg.getVisibility() != View.VISIBLE) {
            holder.videoView.stop();
            holder.resetThumbnail(context);
            holder.videoListener.playShortVideo(Uri.parse(videoUrl), Uri.parse(thumbUrl), holder.videoView);
        }
        else if (holder.loadingImg.getVisibility() == View.VISIBLE) {

            // A cached file plays immediately; an uncached one is downloaded through the holder
            // first.
            if (holder.isVideoCached(message)) {
                holder.playVideo(context, message);
            } else {
                holder.downloadVideo(context, message);
            }
        }
    }
}
