/*
 * Shows a text message in a group chat. bindMessage wraps the GroupConfig in a FlowTxtMessage,
 * wires clicks and the base fields, sets the text and its color, applies MessageStateHelper's text
 * view setup and then updates send state.
 */
package com.miretec.projectflow.chat.viewholder;

import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miretec.projectflow.R;
import com.miretec.projectflow.chat.dto.FlowTxtMessage;
import com.miretec.projectflow.chat.fragment.ChatMessageCallback;
import com.miretec.projectflow.chat.helper.AvatarLoadCallback;
import com.miretec.projectflow.chat.helper.MessageStateHelper;
import com.miretec.projectflow.model.GroupConfig;
import com.miretec.projectflow.db.repository.ChatUserRepository;

public class GroupTextViewHolder extends GroupBaseMessageViewHolder{

	@Bind(R.id.r3) TextView tv_msg_text;
	@Bind(R.id.ru) SimpleDraweeView avatarCover;

	public GroupTextViewHolder(LayoutInflater inflater, ChatMessageCallback chatMessageCallback) {
		super(inflater, chatMessageCallback);
	}

	@Override
	public int getLayoutId(int type) {
		return R.layout.cx;
	}

	@Override
	public int getContainerId() {
		return 0;
	}

	@Override
	public void bindMessage(AvatarLoadCallback avatarLoadCallback, ChatUserRepository chatUserRepository, String uid, GroupConfig dto) {
		FlowTxtMessage message = new FlowTxtMessage(dto);
		bindClickListeners(message);

		bindMessage(avatarLoadCallback, chatUserRepository, uid, message);
		tv_msg_text.setText(message.text);

        // Color is set on every bind because the holder is reused. A sender id starting with
        // "Eva_" is checked before fromMe, so such a message from self still gets evaTextColor. A
        // null sender falls through to gray for own messages and normal for others.
        if(message.from != null && message.from.startsWith("Eva_")){
            tv_msg_text.setTextColor(evaTextColor);
        }else{
		tv_msg_text.setTextColor(message.fromMe ? gray : normal);}

		MessageStateHelper.setupTextView(tv_msg_text);
		MessageStateHelper.updateSendState(context, iv_send_state, dto.getMaxMembers(), messageContainer, enableSendStatus);
	}
}
