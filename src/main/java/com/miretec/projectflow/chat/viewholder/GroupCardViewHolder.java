/*
 * Renders a group-chat card message. bindMessage wraps the GroupConfig in a FlowCardMessage, fills
 * the shared sender views and attaches bubble click handlers. It then sets a direction-dependent
 * text colour, an icon chosen from the card's icon string, a shortened title and subtitle, and the
 * raw icon string as the card-type label. The send-state indicator is updated last because it
 * needs the container found by bindClickListeners.
 */
package com.miretec.projectflow.chat.viewholder;

import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;

import com.miretec.projectflow.R;
import com.miretec.projectflow.chat.dto.FlowCardMessage;
import com.miretec.projectflow.chat.fragment.ChatMessageCallback;
import com.miretec.projectflow.chat.helper.AvatarLoadCallback;
import com.miretec.projectflow.chat.helper.MessageStateHelper;
import com.miretec.projectflow.db.dao.ChatUserRepository;
import com.miretec.projectflow.model.GroupConfig;

/**
 * Card
 */
public class GroupCardViewHolder extends GroupBaseMessageViewHolder{
    @Bind(R.id.qp)
    ImageView iv_icon;
    @Bind(R.id.qr)
    TextView tv_title;
    @Bind(R.id.qs)
    TextView tv_subtitle;
    @Bind(R.id.qt)
    TextView tv_card_type;

    @BindColor(R.color.av)
    int gray;

    @BindColor(R.color.b0)
    int normal;

    public GroupCardViewHolder(LayoutInflater inflater, ChatMessageCallback chatCallback){
        super(inflater, chatCallback);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.ct;
    }

    @IdRes
    @Override
    public int getContainerId() {
        return R.id.qo;
    }

    @Override
    public void bindMessage(AvatarLoadCallback avatarLoadCallback, ChatUserRepository chatUserRepository, String currentUserId, GroupConfig item) {
        FlowCardMessage cardMessage = new FlowCardMessage(item);
        bindMessage(avatarLoadCallback, chatUserRepository, currentUserId, cardMessage);
        bindClickListeners(cardMessage);
        int textColor = cardMessage.fromMe ? gray : normal;
        tv_title.setTextColor(textColor);
        tv_subtitle.setTextColor(textColor);

        setIcon(iv_icon, cardMessage.icon, cardMessage.fromMe);
        // Titles longer than 15 characters are cut to their first 15 plus three dots. A
        // 20-character title shows 15 characters then the dots, while one of exactly 15 is shown
        // whole. title and subTitle must not be null.
        if (cardMessage.title.length() > 15) {
            tv_title.setText(cardMessage.title.substring(0, 15) + "...");
        } else {
            tv_title.setText(cardMessage.title);
        }

        if (cardMessage.subTitle.length() > 15) {
            tv_subtitle.setText(cardMessage.subTitle.substring(0, 15) + "...");
        } else {
            tv_subtitle.setText(cardMessage.subTitle);
        }
        tv_card_type.setText(cardMessage.icon);
        MessageStateHelper.updateSendState(context, iv_send_state,item.getMaxMembers(), messageContainer, enableSendStatus);
    }

    /**
     * Picks the drawable pair for a known type string, using the first of the pair for your own
     * messages; an unknown type keeps the fallback drawable. type must not be null, since
     * switching on a null string throws. A null imageView is skipped.
     */
    public void setIcon(ImageView imageView, String type, boolean fromMe) {
        if (imageView != null) {
            // Clears any bitmap from an earlier bind so only the chosen resource shows.
            imageView.setImageBitmap(null);
            int rsid = R.drawable.gp;
            switch (type) {
                case "food":
                    rsid = fromMe ? R.drawable.ir : R.drawable.i_;
                    break;
                case "location":
                    rsid = fromMe ? R.drawable.gx : R.drawable.gw;
                    break;
                case "taxi":
                    rsid = fromMe ? R.drawable.iv : R.drawable.iu;
                    break;
                case "guide":
                    rsid = fromMe ? R.drawable.gu : R.drawable.gt;
                    break;
                case "music":
                    rsid = fromMe ? R.drawable.it : R.drawable.is;
                    break;
                case "video":
                    rsid = fromMe ? R.drawable.ix : R.drawable.iw;
                    break;
                case "web":
                    rsid = fromMe ? R.drawable.iz : R.drawable.iy;
                    break;
                default:
                    break;
            }
            imageView.setImageResource(rsid);
        }
    }


}
