/*
 * Shows an emoticon message as a GIF. It reads the item as a FlowPicMessage, records its creation
 * time on the timestamp view and looks up the emoji id in the EmoticonManager. Unlike the other
 * holders, it sets no click listeners.
 */
package com.miretec.projectflow.chat.viewholder;

import android.content.Context;
import android.view.View;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalbenex.emoticon.data.Emoticon;
import com.zalbenex.emoticon.util.EmoticonManager;
import com.miretec.projectflow.R;
import com.miretec.projectflow.chat.adapter.MessageButtonListener;
import com.miretec.projectflow.chat.dto.FlowPicMessage;
import com.miretec.projectflow.model.GroupConfig;
import com.miretec.support.SupportManager;
import com.miretec.support.image.ImageUrls;

/**
 * View holder for emoticon message items.
 */

public class EmoticonViewHolder extends BaseMessageViewHolder{


    @Bind(R.id.tx) SimpleDraweeView iv_chat_emotion;


    public EmoticonViewHolder(View itemView, MessageButtonListener adapter) {
        super(itemView , adapter);
        this.contentView = itemView.findViewById(R.id.tt);

    }

    public void bindEmoticon(Context context, int position , GroupConfig itemMsg){
        FlowPicMessage photo = new FlowPicMessage(itemMsg);

        long uploadTime = itemMsg.getCreateTime();
        this.timestamp.setTag(uploadTime);

        // fall back to the remote image when the emoticon is not available locally
        Emoticon emoticon = EmoticonManager.getInstance(context).getEmoticonByKey(photo.emojiId);
        // A found emoticon supplies its resource URI. Otherwise the message link is passed through
        // ImageUrls.originalUrl. Either source goes to the image loader's GIF display.
        SupportManager.getImageLoader().displayGIF(emoticon == null ? ImageUrls.originalUrl(photo.link) : emoticon.getResUri(), iv_chat_emotion);
    }

}
