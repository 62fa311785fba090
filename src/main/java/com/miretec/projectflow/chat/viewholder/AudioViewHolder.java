/*
 * Fills an audio message row. bindAudio shows the length in seconds, the unheard marker and the
 * voice animation, and attaches an AudioPlayer as the click listener on both the icon and the
 * length text. Long presses on either go to the adapter with the voice item layout as the anchor
 * view. The animation state is taken from the hosting FlowActivity's currentTitle and the static
 * AudioPlayer.playing flag, so rebinding a row keeps it in step with playback.
 */
package com.miretec.projectflow.chat.viewholder;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.miretec.projectflow.R;
import com.miretec.projectflow.activity.FlowActivity;
import com.miretec.projectflow.chat.adapter.MessageButtonListener;
import com.miretec.projectflow.chat.avatar.AudioPlayer;
import com.miretec.projectflow.chat.avatar.ImageSizeUtils;
import com.miretec.projectflow.chat.dto.FlowAudioMessage;
import com.miretec.projectflow.model.GroupConfig;
import com.miretec.projectflow.store.ChatStore;

/**
 * View holder for audio message items.
 */
public class AudioViewHolder extends BaseMessageViewHolder {


    @Bind(R.id.u2) public ImageView iv_listen_status;
    @Bind(R.id.qo) public ImageView iv_voice;
    @Bind(R.id.qp)
            public TextView tv_length;
    @Bind(R.id.u1)
            LinearLayout ll_chat_voice_item;


    public AudioViewHolder(View itemView, MessageButtonListener adapter) {
        super(itemView, adapter);
        this.contentView = itemView.findViewById(R.id.tt);
    }

    /**
     * Only the creation time is stored, as the timestamp view's tag; context and position are not
     * used here.
     */
    public void bindTimestamp(Context context, int position, GroupConfig itemMsg) {
        long uploadTime = itemMsg.getCreateTime();
        timestamp.setTag(uploadTime);
    }


    public void bindAudio(Context context, final int position, BaseAdapter adapter,
                          FlowAudioMessage audio, ChatStore store) {

        // A length of 12 shows as 12" in the row.
        tv_length.setText(audio.length + "\"");
        // marker shown while the audio has not been listened to
        if (audio.listenState == 0) {
            iv_listen_status.setVisibility(View.VISIBLE);
        } else {
            iv_listen_status.setVisibility(View.GONE);
        }

        // A new player is made on every bind, so the listeners set below refer to the message now
        // shown in this row.
        AudioPlayer audioPlayer = new AudioPlayer(audio, this, adapter,
                context, store);


        this.iv_voice.setOnClickListener(audioPlayer);
        this.tv_length.setOnClickListener(audioPlayer);
        // Clearing the bitmap first drops any image left from a recycled row before the
        // direction-specific animation resource is set.
        this.iv_voice.setImageBitmap(null);
        this.iv_voice.setImageResource(audio.fromMe ?
                R.anim.ad : R.anim.ae);
        ImageSizeUtils.fitImageWidth(iv_voice, audio.length);

        // The context must be a FlowActivity and the drawable an AnimationDrawable. The animation
        // runs only for the message whose id matches currentTitle while playback is on; every
        // other row is stopped, so a reused view does not keep animating.
        if (((FlowActivity) context).currentTitle != null && ((FlowActivity) context).currentTitle.equals(audio.msgId)) {
            if (AudioPlayer.playing) {
                ((AnimationDrawable) iv_voice.getDrawable()).start();
            } else {
                ((AnimationDrawable) iv_voice.getDrawable()).stop();
            }
        } else {
            ((AnimationDrawable) iv_voice.getDrawable()).stop();
        }


        // Returning true from the long-press handlers consumes the event, so a normal click is not
        // also performed.
        this.iv_voice.setOnLongClickListener(v -> onVoiceLongPress(position, v));
        this.tv_length.setOnLongClickListener(v -> onVoiceLongClick(position, v));
    }

    final boolean onVoiceLongPress(int position, View v) {
        adapter.onButtonClick(position, ll_chat_voice_item);
        return true;
    }

    final boolean onVoiceLongClick(int position, View v) {
        adapter.onButtonClick(position, ll_chat_voice_item);
        return true;
    }
}
