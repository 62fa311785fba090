/*
 * Shows a picture message in a group chat. bindMessage wraps the GroupConfig in a FlowPicMessage
 * and wires clicks and the base fields. It then fits the picture view's existing layout size to
 * the picture's orientation, swapping width and height when they disagree. Next it loads either
 * the local file, when one is recorded and still on disk, or the original remote URL, and sets the
 * label's visibility. Send state is updated last, with send status turned off by the constructor.
 */
package com.miretec.projectflow.chat.viewholder;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindDimen;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miretec.projectflow.R;
import com.miretec.projectflow.chat.dto.FlowPicMessage;
import com.miretec.projectflow.chat.fragment.ChatMessageCallback;
import com.miretec.projectflow.chat.helper.AvatarLoadCallback;
import com.miretec.projectflow.chat.helper.MessageStateHelper;
import com.miretec.projectflow.chat.helper.PicSizeUtil;
import com.miretec.projectflow.model.GroupConfig;
import com.miretec.projectflow.db.repository.ChatUserRepository;
import com.miretec.support.image.ImageUrls;

import java.io.File;

public class GroupPicViewHolder extends GroupBaseMessageViewHolder {

    @Bind(R.id.qy)
    SimpleDraweeView iv_msg_pic;
    @Bind(R.id.qz)
    TextView tv_percent;

    @BindDimen(R.dimen.ee)
    public int largeSize;
    @BindDimen(R.dimen.ef)
    public int smallSize;

    public GroupPicViewHolder(LayoutInflater inflater, ChatMessageCallback chatMessageCallback) {
        super(inflater, chatMessageCallback);
        // Turned off here, so the final updateSendState call always receives false for this
        // holder.
        enableSendStatus = false;
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.cw;
    }

    @Override
    public int getContainerId() {
        return R.id.qo;
    }

    @Override
    public void bindMessage(AvatarLoadCallback avatarLoadCallback, ChatUserRepository chatUserRepository, String uid, GroupConfig dto) {
        FlowPicMessage message = new FlowPicMessage(dto);
        bindClickListeners(message);
        bindMessage(avatarLoadCallback, chatUserRepository, uid, message);

        final String link = message.link;
        // The view's own params object is edited in place, and a reused holder keeps whatever size
        // the last message left. Each branch therefore swaps only when the current shape
        // disagrees. For example, a 200x120 view bound to a portrait local picture becomes
        // 120x200, and a second portrait bind leaves it at 120x200.
        ViewGroup.LayoutParams layoutParams = iv_msg_pic.getLayoutParams();
        int outWidth = layoutParams.width;
        int outHeight = layoutParams.height;

        // Swap width and height so the view follows the picture's orientation
        if (message.hasLocal) {
            if (message.portrait) {
                if (outWidth > outHeight) {
                    layoutParams.width = outHeight;
                    layoutParams.height = outWidth;
                }
            } else {
                if (outWidth < outHeight) {
                    layoutParams.width = outHeight;
                    layoutParams.height = outWidth;
                }
            }
        } else {
            if (!TextUtils.isEmpty(link)) {
                // With no local copy, the orientation is taken from the link itself through
                // PicSizeUtil.
                boolean landscape = PicSizeUtil.isLandscape(link);
                if (landscape) {
                    if (outHeight > outWidth) {
                        layoutParams.width = outHeight;
                        layoutParams.height = outWidth;
                    }
                } else {
                    if (outHeight < outWidth) {
                        layoutParams.width = outHeight;
                        layoutParams.height = outWidth;
                    }
                }
            } else {
                // With neither a local copy nor a link, nothing is loaded, the label is left
                // untouched and send state is not updated for this bind.
                return;
            }
        }
        iv_msg_pic.setLayoutParams(layoutParams);

        if (message.hasLocal && !TextUtils.isEmpty(message.localPath)) {
            // A recorded path may name a file that no longer exists; in that case the remote
            // original is shown instead.
            boolean local = new File(message.localPath).exists();
            if (local) {
                // The size pair follows the view's shape: largeSize goes first when the view is
                // wider than tall, and smallSize goes first otherwise.
                if (layoutParams.width > layoutParams.height) {
                    imageLoader.displayImage(Uri.parse("file://" + message.localPath), iv_msg_pic, largeSize, smallSize);
                } else {
                    imageLoader.displayImage(Uri.parse("file://" + message.localPath), iv_msg_pic, smallSize, largeSize);
                }
            } else {
                imageLoader.displayImage(Uri.parse(ImageUrls.originalUrl(message.link)), iv_msg_pic);
            }
            // INVISIBLE keeps the label's space in the layout for a local picture, while the GONE
            // below removes it for a remote-only one.
            tv_percent.setVisibility(View.INVISIBLE);
        } else {
            tv_percent.setVisibility(View.GONE);
            imageLoader.displayImage(Uri.parse(ImageUrls.originalUrl(message.link)), iv_msg_pic);
        }

        MessageStateHelper.updateSendState(context, iv_send_state, dto.getMaxMembers(), messageContainer, enableSendStatus);
    }
}
