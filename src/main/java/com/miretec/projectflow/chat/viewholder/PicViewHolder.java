/*
 * Shows one picture message in one of two image views, chosen by orientation. bindMessage takes
 * portrait from the stored flag for a local copy or from ImageSizeParser on the link, gives the
 * chosen view a sender-specific background and hides the other, and loadImage then fills it from
 * disk or from a remote thumbnail. Tap and long-press listeners, built with the bound position, go
 * on contentView.
 */
package com.miretec.projectflow.chat.viewholder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miretec.projectflow.R;
import com.miretec.projectflow.chat.adapter.MessageButtonListener;
import com.miretec.projectflow.chat.avatar.ImageSizeParser;
import com.miretec.projectflow.chat.dto.FlowPicMessage;
import com.miretec.projectflow.model.GroupConfig;
import com.miretec.projectflow.utils.UiUtils;
import com.miretec.support.SupportManager;
import com.miretec.support.image.ImageUrls;

import java.io.File;

public class PicViewHolder extends BaseMessageViewHolder{

    /**
     * Thumbnail size in pixels, set on each bind from 144 by 100 dp; portrait loads pass the pair
     * in swapped order.
     */
    private int thumbnailWidth;
    private int thumbnailHeight;
    @Bind(R.id.ty)
    SimpleDraweeView iv_chat_pic;
    @Bind(R.id.tz)
    SimpleDraweeView iv_chat_pic2;
    @Bind(R.id.qg)
    TextView tv_percent;

    public PicViewHolder(View itemView, MessageButtonListener adapter) {
        super(itemView, adapter);

        this.contentView = itemView.findViewById(R.id.tt);
    }

    public void bindMessage(final Context context, final int position, final GroupConfig msg) {

        final FlowPicMessage message = new FlowPicMessage(msg);

        timestamp.setTag(msg.getCreateTime());

        // If dpToPx scales by a density of 2, this gives 288 by 200 px.
        this.thumbnailWidth  = UiUtils.dpToPx(context, 144);
        this.thumbnailHeight = UiUtils.dpToPx(context, 100);

        // A local message uses its own portrait flag; a remote one is portrait whenever
        // isWiderThanTall returns false for the link.
        boolean portrait = false;

        if (message.hasLocal) {
            if (message.portrait == true) {
                portrait = true;
            } else {
                portrait = false;
            }
        } else {
            portrait = !ImageSizeParser.isWiderThanTall(message.link);
        }

        // Exactly one of the two views is visible after this, and only that one gets the bubble
        // background: R.drawable.ae when outgoing, R.drawable.ad when incoming.
        if (portrait) {
            iv_chat_pic.setVisibility(View.VISIBLE);
            iv_chat_pic.setBackground(context.getResources().getDrawable(message.fromMe ? R.drawable.ae : R.drawable.ad));
            iv_chat_pic2.setVisibility(View.GONE);
        } else {
            iv_chat_pic.setVisibility(View.GONE);
            iv_chat_pic2.setVisibility(View.VISIBLE);
            iv_chat_pic2.setBackground(context.getResources().getDrawable(message.fromMe ? R.drawable.ae : R.drawable.ad));
        }

        loadImage(message, portrait);

        // Only local messages hide the percent label; for remote ones its visibility stays as the
        // recycled view had it.
        if(message.hasLocal) {
            tv_percent.setVisibility(View.INVISIBLE);
        }

        contentView.setOnLongClickListener(PicItemLongClickListener.create(this,position));
        contentView.setOnClickListener(PicItemClickListener.create(this,position));
    }

    /**
     * Lets the adapter act on the press with contentView as the anchor; true marks the event
     * consumed.
     */
    final boolean onItemLongClick(int position, View view) {
        adapter.onButtonLongClick(position, contentView);
        return true;
    }

    /**
     * view is not used; only the position reaches the adapter.
     */
    void onItemClick(int position, View view) {
        adapter.onItemClick(position);
    }

    // prefers the local file, falls back to the remote thumbnail
    private void loadImage(final FlowPicMessage message, final boolean portrait) {
        // An existing local file loads from disk; if the file is gone, a non-empty link falls back
        // to the thumbnail URL, and an empty link loads nothing, so the view keeps its previous
        // image.
        if (message.hasLocal) {
            String localimage = message.localPath;
            File local = new File(localimage);
            if (local.exists()) {
                if (portrait) {
                    SupportManager.getImageLoader().displayImage(
                            Uri.fromFile(local), iv_chat_pic,
                            thumbnailHeight, thumbnailWidth);
                } else {
                    SupportManager.getImageLoader().displayImage(
                            Uri.fromFile(local), iv_chat_pic2,
                            thumbnailWidth, thumbnailHeight);
                }
            } else
                if(!TextUtils.isEmpty(message.link)) {
                    final String image = ImageUrls.thumbnailUrl(message.link);
                    if (portrait) {
                        SupportManager.getImageLoader().displayImage(
                                Uri.parse(image), iv_chat_pic,
                                thumbnailHeight, thumbnailWidth);
                    } else {
                        SupportManager.getImageLoader()
                                .displayImage(Uri.parse(image),iv_chat_pic2,
                                                  thumbnailWidth, thumbnailHeight);
                    }
                }
        } else {
            // With no local copy, the link goes to thumbnailUrl without an emptiness check.
            final String image = ImageUrls.thumbnailUrl(message.link);
            if (portrait) {
                SupportManager.getImageLoader().displayImage(
                        Uri.parse(image), iv_chat_pic,
                        thumbnailHeight, thumbnailWidth);
            } else {
                SupportManager.getImageLoader().displayImage(
                        Uri.parse(image), iv_chat_pic2,
                        thumbnailWidth, thumbnailHeight);
            }
        }
    }
}
