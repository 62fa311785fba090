/*
 * Sends a click on a video item to VideoViewHolder.onVideoClick, along with the message and
 * Context bound when create built the listener.
 */
package com.miretec.projectflow.chat.viewholder;

import android.content.Context;
import android.view.View;

import com.miretec.projectflow.chat.dto.FlowVideoMessage;

final class VideoItemClickListener implements View.OnClickListener {

    private final VideoViewHolder holder;
    private final FlowVideoMessage message;
    /**
     * Held for as long as the view keeps this listener, so the Context stays reachable that long.
     */
    private final Context          context;

    private VideoItemClickListener(VideoViewHolder holder, FlowVideoMessage message, Context context) {
        this.holder = holder;
        this.message = message;
        this.context = context;
    }

    public static View.OnClickListener create(VideoViewHolder holder, FlowVideoMessage message, Context context) {
        return new VideoItemClickListener(holder, message, context);
    }

    @Override
    public void onClick(View v) {
        holder.onVideoClick(message, context, v);
    }
}
