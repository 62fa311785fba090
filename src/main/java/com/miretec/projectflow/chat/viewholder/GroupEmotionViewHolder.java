/*
 * Renders a group-chat sticker message. bindMessage wraps the GroupConfig in a FlowPicMessage,
 * attaches bubble click handlers and fills the shared sender views. It then shows a GIF from the
 * matching local emoticon, or failing that from the message link, and finally updates the
 * send-state indicator.
 */
package com.miretec.projectflow.chat.viewholder;

import android.support.annotation.IdRes;
import android.view.LayoutInflater;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalbenex.emoticon.data.Emoticon;
import com.zalbenex.emoticon.util.EmoticonManager;
import com.miretec.projectflow.R;
import com.miretec.projectflow.chat.dto.FlowPicMessage;
import com.miretec.projectflow.chat.fragment.ChatMessageCallback;
import com.miretec.projectflow.chat.helper.AvatarLoadCallback;
import com.miretec.projectflow.chat.helper.MessageStateHelper;
import com.miretec.projectflow.db.dao.ChatUserRepository;
import com.miretec.projectflow.model.GroupConfig;
import com.miretec.support.image.ImageUrls;

/**
 * 表情消息 ViewHolder
 */
public class GroupEmotionViewHolder extends GroupBaseMessageViewHolder {

    @Bind(R.id.qx)
    SimpleDraweeView iv_msg_emotion;


    public GroupEmotionViewHolder(LayoutInflater inflater, ChatMessageCallback chatCallback, int viewType) {
        super(inflater, chatCallback, viewType);
    }

    @Override
    public int getLayoutId(int viewType) {
        // viewType 7 selects layout cu; every other value selects cv.
        int rsid = R.layout.cv;
        switch (viewType) {
            case 7:
                rsid = R.layout.cu;
                break;
            default:
                break;
        }
        return rsid;
    }

    @IdRes
    @Override
    public int getContainerId() {
        return R.id.qo;
    }

    @Override
    public void bindMessage(AvatarLoadCallback avatarLoadCallback, ChatUserRepository chatUserRepository, String currentUserId, GroupConfig item) {
        FlowPicMessage message = new FlowPicMessage(item);
        // Listeners go on before the sender views are filled, the reverse of the audio and card
        // holders. Either order works because neither step uses the other's results, as long as
        // both precede updateSendState, which needs messageContainer.
        bindClickListeners(message);
        bindMessage(avatarLoadCallback, chatUserRepository, currentUserId, message);

        // An emoticon found by emojiId supplies its resource URI; otherwise the link is converted
        // with ImageUrls.originalUrl.
        Emoticon emoticon = EmoticonManager.getInstance(context).getEmoticonByKey(message.emojiId);
        String url = emoticon == null ?  ImageUrls.originalUrl(message.link) : emoticon.getResUri();
        imageLoader.displayGIF(url, iv_msg_emotion);
        MessageStateHelper.updateSendState(context, iv_send_state, item.getMaxMembers(), messageContainer, enableSendStatus);
    }


}
