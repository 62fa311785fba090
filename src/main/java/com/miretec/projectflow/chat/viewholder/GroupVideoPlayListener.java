/*
 * Decides what a tap on a group video does, based on whether the holder's iv_msg_pic view is
 * currently visible.
 */
package com.miretec.projectflow.chat.viewholder;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.miretec.projectflow.chat.dto.FlowVideoMessage;

class GroupVideoPlayListener implements View.OnClickListener {

    final Context context;
    final String videoUrl;
    final String thumbUrl;
    final FlowVideoMessage message;
    final GroupVideoHolder  holder;

    GroupVideoPlayListener(GroupVideoHolder holder, Context context, String videoUrl, String thumbUrl, FlowVideoMessage message){
        this.holder = holder;
        this.context = context;
        this.videoUrl = videoUrl;
        this.thumbUrl = thumbUrl;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // If a videoListener is set and iv_msg_pic is hidden, inline playback is stopped and the
        // thumbnail reset before both URLs are handed over. If videoListener is null and
        // iv_msg_pic is hidden, the tap does nothing.
        if (holder.videoListener != null && holder.iv_msg_pic.getVisibility() != View.VISIBLE) {
            holder.iv_msg_video.stop();
            holder.resetThumbnail(context);
            holder.videoListener.playShortVideo(Uri.parse(videoUrl), Uri.parse(thumbUrl), holder.iv_msg_video);
        }
        else if (holder.iv_msg_pic.getVisibility() == View.VISIBLE) {

            // A cached file is played at once; otherwise the holder downloads it first.
            if (holder.isVideoCached(message)) {
                holder.playVideo(context, message);
            } else {
                holder.downloadVideo(context, message);
            }
        }
    }
}
