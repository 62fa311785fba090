/*
 * Fills a card message row. bindCard builds a FlowCardMessage from the stored item, loads its
 * icon, shortens the title and subtitle, colours them by sender and wires clicks to the adapter.
 * Icons for "accept_new_friend" cards come from a remote avatar or, when none is given, a drawn
 * avatar. All other cards map their icon keyword to a drawable that also depends on whether this
 * user sent the card.
 */
package com.miretec.projectflow.chat.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miretec.projectflow.R;
import com.miretec.projectflow.chat.adapter.MessageButtonListener;
import com.miretec.projectflow.chat.dto.FlowCardMessage;
import com.miretec.projectflow.model.GroupConfig;
import com.miretec.projectflow.utils.AvatarBitmapFactory;
import com.miretec.support.SupportManager;
import com.miretec.support.image.ImageUrls;
import com.miretec.support.pinyin.PinyinHelper;

import org.json.JSONObject;

/**
 * View holder for card message items.
 */
public class CardViewHolder extends BaseMessageViewHolder {

    @Bind(R.id.q8)
    SimpleDraweeView iconView;
    @Bind(R.id.qa)
            TextView tv_subtitle;
    @Bind(R.id.q_)
            TextView tv_title;
    @Bind(R.id.qb)
            TextView tv_card_type;

    public CardViewHolder(View itemView, MessageButtonListener adapter) {
        super(itemView, adapter);
        this.contentView = itemView.findViewById(R.id.tt);
    }

    public void bindCard(Context context, int position, GroupConfig itemMsg) {

        long uploadTime = itemMsg.getCreateTime();
        // The creation time is kept as the timestamp view's tag, as in the other holders.
        timestamp.setTag(uploadTime);

        FlowCardMessage card = new FlowCardMessage(itemMsg);
        loadIcon(card);
        // A title longer than 17 characters keeps its first 17 plus an ellipsis, so a 20-character
        // title becomes 17 characters and "...", 20 in total. Subtitles use a limit of 24 the same
        // way. Both strings must be non-null.
        if (card.title.length() > 17) {
            tv_title.setText(card.title.substring(0, 17) + "...");
        } else {
            tv_title.setText(card.title);
        }
        if (card.subTitle.length() > 24) {
            tv_subtitle.setText(card.subTitle.substring(0, 24) + "...");
        } else {
            tv_subtitle.setText(card.subTitle);
        }

        this.tv_title.setTextColor(card.fromMe ? grey : flowText);
        this.tv_subtitle.setTextColor(card.fromMe ? grey : flowText);

        // The card type text shows the raw icon keyword, for example "taxi".
        this.tv_card_type.setText(card.icon);


        // A plain click opens the item through the adapter. A long press passes the card's content
        // view as the anchor and consumes the event.
        this.contentView.setOnClickListener(v -> onCardClick(position, v));
        this.contentView.setOnLongClickListener(v -> onCardLongClick(position, v));
    }


    final void onCardClick(int position, View v) {
        adapter.onItemClick(position);
    }

    final boolean onCardLongClick(int position, View v) {
        adapter.onButtonLongClick(position, contentView);
        return true;
    }

    private void loadIcon(FlowCardMessage cardPack) {
        if (iconView == null) {
            return;
        }
        // Clearing first stops a recycled view from showing the previous card's image when no new
        // one is set.
        iconView.setImageBitmap(null);

        String icon = cardPack.icon;
        if ("accept_new_friend".equals(cardPack.service)) {
            if (TextUtils.isEmpty(icon)) {
                // no icon: draw a generated avatar from the friend's id and name
                JSONObject cardJson = cardPack.actionObj;
                if (cardJson != null) {
                    JSONObject info = cardJson.optJSONObject("info");
                    if (info != null) {
                        // A missing flowID or flowName falls back to an empty string. The id's
                        // hashCode seeds the avatar, and the upper-cased pinyin initials of the
                        // name are its text.
                        String name = info.optString("flowID", "");
                        String tag = info.optString("flowName", "");
                        Bitmap avatar = AvatarBitmapFactory.createAvatar(name.hashCode(), PinyinHelper.toInitials(tag).toUpperCase());
                        iconView.setImageBitmap(avatar);
                    }
                }
            } else {
                // A non-empty icon is turned into an avatar URL and loaded by the shared image
                // loader.
                SupportManager.getImageLoader().displayImage(Uri.parse(ImageUrls.avatarUrl(icon)), iconView);
            }
        } else {
            // Unknown keywords keep this default drawable. icon must be non-null here, because
            // switching on a null String throws NullPointerException.
            int resId = R.drawable.gn;
            switch (icon) {
                case "video":
                    resId = cardPack.fromMe ? R.drawable.it : R.drawable.is;
                    break;
                case "music":
                    resId = cardPack.fromMe ? R.drawable.ip : R.drawable.io;
                    break;
                case "taxi":
                    resId = cardPack.fromMe ? R.drawable.ir : R.drawable.iq;
                    break;
                case "food":
                    resId = cardPack.fromMe ? R.drawable.in : R.drawable.i7;
                    break;
                case "web":
                    resId = cardPack.fromMe ? R.drawable.iv : R.drawable.iu;
                    break;
                case "location":
                    resId = cardPack.fromMe ? R.drawable.gv : R.drawable.gu;
                    break;
                case "guide":
                    resId = cardPack.fromMe ? R.drawable.gs : R.drawable.gr;
                    break;
            }
            iconView.setImageResource(resId);
        }
    }


}
