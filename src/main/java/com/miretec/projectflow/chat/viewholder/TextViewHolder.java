/*
 * Shows one text message: bindMessage wraps msg in FlowTxtMessage, sets its text in grey for the
 * user's own messages and in flowText for others, and stores the creation time as the timestamp's
 * tag.
 */
package com.miretec.projectflow.chat.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.miretec.projectflow.R;
import com.miretec.projectflow.chat.adapter.MessageButtonListener;
import com.miretec.projectflow.chat.dto.FlowTxtMessage;
import com.miretec.projectflow.model.GroupConfig;
import com.miretec.projectflow.utils.UiUtils;

public class TextViewHolder extends BaseMessageViewHolder{

    @Bind(R.id.n8)
    TextView text;

    public TextViewHolder(View itemView, MessageButtonListener adapter) {
        super(itemView, adapter);

        // contentView comes from R.id.tt, as in the picture and video holders built on the same
        // base class.
        this.contentView = itemView.findViewById(R.id.tt);
    }

    public void bindMessage(final Context context, int position, final GroupConfig msg) {
        FlowTxtMessage message = new FlowTxtMessage(msg);

        text.setText(message.text);
        text.setTextColor(message.fromMe ? grey : flowText);
        timestamp.setTag(msg.getCreateTime());

        UiUtils.linkifyUrls(text);
    }
}
