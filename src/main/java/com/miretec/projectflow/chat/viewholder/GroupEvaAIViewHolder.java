/*
 * Renders a text message in a fixed white 12sp style, with a sender name from a string resource
 * and the avatar hidden. Unlike the other holders it does not call the shared bindMessage, so
 * avatar images, avatar listeners and send state are never set here.
 */
package com.miretec.projectflow.chat.viewholder;

import android.graphics.Color;
import android.support.annotation.IdRes;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.miretec.projectflow.R;
import com.miretec.projectflow.chat.dto.FlowTxtMessage;
import com.miretec.projectflow.chat.fragment.ChatMessageCallback;
import com.miretec.projectflow.chat.helper.AvatarLoadCallback;
import com.miretec.projectflow.db.dao.ChatUserRepository;
import com.miretec.projectflow.model.GroupConfig;
import com.miretec.support.pinyin.DateUtils;

import java.util.Date;

public class GroupEvaAIViewHolder extends GroupBaseMessageViewHolder{
    @Bind(R.id.r3)
    TextView tv_msg_text;

    public GroupEvaAIViewHolder(LayoutInflater inflater, ChatMessageCallback chatCallback) {
        super(inflater, chatCallback);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.cy;
    }

    @IdRes
    @Override
    public int getContainerId() {
        // 0 marks that the layout has no wrapping container; bindClickListeners attaches listeners
        // only when a view with the returned ID exists.
        return 0;
    }

    @Override
    public void bindMessage(AvatarLoadCallback avatarLoadCallback, ChatUserRepository chatUserRepository, String currentUserId, GroupConfig item) {
        FlowTxtMessage message = new FlowTxtMessage(item);
        bindClickListeners(message);
        iv_user_avatar.setVisibility(View.INVISIBLE);
        tv_msg_text.setText(message.text);
        tv_username.setText(R.string.gx);
        // The time comes from the message's time field, not the insert time that the shared
        // bindMessage uses for your own messages.
        tv_msg_time.setText(DateUtils.formatTime(new Date(message.time)));

        tv_msg_text.setTextColor(Color.WHITE);
        tv_msg_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        tv_username.setTextColor(Color.WHITE);
        tv_username.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        tv_msg_time.setTextColor(Color.WHITE);
        tv_msg_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    }
}
