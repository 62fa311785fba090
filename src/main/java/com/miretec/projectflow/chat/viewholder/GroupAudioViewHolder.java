/*
 * Renders a group-chat voice message. bindMessage wraps the GroupConfig in a FlowAudioMessage,
 * lets the base class fill avatar, name and time, and attaches the bubble click handlers. It then
 * shows the duration, an unread marker and a play icon whose frame animation runs only for the
 * message currently playing. The icon's click listener receives the icon, marker and label views
 * plus the context and session, so playback can update them. The context must be a FlowActivity.
 */
package com.miretec.projectflow.chat.viewholder;

import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;

import com.miretec.projectflow.R;
import com.miretec.projectflow.activity.FlowActivity;
import com.miretec.projectflow.chat.dto.FlowAudioMessage;
import com.miretec.projectflow.chat.fragment.ChatMessageCallback;
import com.miretec.projectflow.chat.helper.AudioClickListener;
import com.miretec.projectflow.chat.helper.AudioPlayHelper;
import com.miretec.projectflow.chat.helper.AvatarLoadCallback;
import com.miretec.projectflow.chat.helper.MessageStateHelper;
import com.miretec.projectflow.db.dao.ChatUserRepository;
import com.miretec.projectflow.model.GroupConfig;

public class GroupAudioViewHolder extends GroupBaseMessageViewHolder {

    @Bind(R.id.r7)
    ImageView iv_voice;
    @Bind(R.id.r9)
    ImageView iv_unread_voice;
    @Bind(R.id.r8)
    TextView tv_length;
    @Bind(R.id.r6)
    LinearLayout ll_group_chat_voice_item;


    @BindColor(R.color.av)
    int gray;

    @BindColor(R.color.b0)
    int normal;

    public GroupAudioViewHolder(LayoutInflater inflater, ChatMessageCallback chatCallback) {
        super(inflater, chatCallback);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.d0;
    }

    @IdRes
    @Override
    public int getContainerId() {
        return R.id.qo;
    }

    @Override
    public void bindMessage(AvatarLoadCallback avatarLoadCallback, ChatUserRepository chatUserRepository, String currentUserId, GroupConfig item) {

        FlowAudioMessage message = new FlowAudioMessage(item);
        bindMessage(avatarLoadCallback, chatUserRepository, currentUserId, message);
        // Must run before updateSendState at the end, because it sets messageContainer, which that
        // call receives.
        bindClickListeners(message);
        // A length of 12 is shown as 12 followed by a double quote character.
        tv_length.setText(message.length + "\"");
        tv_length.setTextColor(message.fromMe ? gray : normal);

        // A listenState of 0 shows the unread marker; any other value hides it with INVISIBLE, so
        // the row keeps its space.
        if (message.listenState == 0) {
            iv_unread_voice.setImageResource(R.drawable.fc);
            iv_unread_voice.setVisibility(View.VISIBLE);
        } else {
            iv_unread_voice.setVisibility(View.INVISIBLE);
        }
        iv_voice.setOnClickListener(new AudioClickListener(message,iv_voice,iv_unread_voice,tv_length, context, sessionInfo));
        // Clears any bitmap left from an earlier bind before the direction-dependent animation
        // resource is set.
        iv_voice.setImageBitmap(null);
        iv_voice.setImageResource(message.fromMe ? R.anim.ad : R.anim.ae);

        // The animation starts only when the activity's currentTitle equals this message's msgId
        // and AudioClickListener reports playback. Every other bind stops it, so a rebound holder
        // does not keep animating for a message that is not playing. The casts require context to
        // be a FlowActivity and the drawable set above to be an AnimationDrawable.
        if (((FlowActivity) context).currentTitle != null &&
                ((FlowActivity) context).currentTitle
                .equals(message.msgId)
                && AudioClickListener.isPlaying) {
            ((AnimationDrawable) iv_voice
                    .getDrawable()).start();
        } else {
            ((AnimationDrawable) iv_voice
                    .getDrawable()).stop();
        }
        AudioPlayHelper.bindLength(iv_voice, message.length);

        if(chatCallback != null) {
            iv_voice.setOnLongClickListener(new AudioLongClickListener(this, message));
        }
        MessageStateHelper.updateSendState(context,iv_send_state, item.getMaxMembers(), messageContainer, enableSendStatus);
    }


}
