/*
 * Holds the views and behaviour shared by the group chat message rows: avatar, sender name, time,
 * send-state icon and avatar cover. The constructor inflates the subclass's layout and binds its
 * fields. Most subclasses' GroupConfig bindMessage turns the item into a message object, calls the
 * protected bindMessage here for the sender part and bindClickListeners for the bubble, then fills
 * its own views. Bubble clicks, bubble long-clicks and clicks on another user's avatar go to the
 * ChatMessageCallback; without a callback none of these listeners are attached.
 */
package com.miretec.projectflow.chat.viewholder;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miretec.projectflow.FlowPrefs;
import com.miretec.projectflow.R;
import com.miretec.projectflow.chat.dto.BaseMessage;
import com.miretec.projectflow.chat.fragment.ChatMessageCallback;
import com.miretec.projectflow.chat.helper.AvatarLoadCallback;
import com.miretec.projectflow.db.dao.ChatUserRepository;
import com.miretec.projectflow.model.GroupConfig;
import com.miretec.projectflow.db.dto.UserInfoDto;
import com.miretec.projectflow.store.ChatStore;
import com.miretec.projectflow.view.GroupAvatarView;
import com.miretec.projectflow.view.ListenerListView;
import com.miretec.support.SupportManager;
import com.miretec.support.image.IImageLoader;
import com.miretec.support.image.ImageUrls;
import com.miretec.support.pinyin.DateUtils;

import java.util.Date;

/**
 * 四种消息通用控件：
 * <p/>
 * --头像
 * --昵称
 * --发送状态指示
 */
public abstract class GroupBaseMessageViewHolder {
    /**
     * Captured from FlowPrefs when the holder is built. Name and avatar-listener checks compare
     * against this field, not the bindMessage parameter.
     */
    String currentUserId;

    /**
     * holder关联的View
     */
    public View itemView;

    /**
     * 侦听头像点击事件，显示用户信息
     */
    protected ChatMessageCallback chatCallback;
    protected Context context;

    /**
     * Set through setSessionInfo; the audio holder hands it to its click listener.
     */
    public ChatStore sessionInfo;

    @Bind(R.id.qw)
    public GroupAvatarView iv_user_avatar;

    @Bind(R.id.ru)
    SimpleDraweeView user_avatar_cover;

    @Bind(R.id.jl)
    public TextView tv_username;

    @Bind(R.id.qn)
    public TextView tv_msg_time;

    @Nullable
    @Bind(R.id.qu)
    public ImageView iv_send_state;

    @BindColor(R.color.ak)
    int evaTextColor;

    @BindColor(R.color.av)
    int gray;

    @BindColor(R.color.b0)
    int normal;

    @BindDimen(R.dimen.dr)
    int avatarSize;

    @BindString(R.string.dz)
    String me;

    IImageLoader imageLoader;

    /**
     * Passed to MessageStateHelper.updateSendState by subclasses together with messageContainer.
     */
    public boolean enableSendStatus = true;

    /**
     * Null until bindClickListeners runs, and null afterwards when the layout has no view with the
     * container ID.
     */
    public View messageContainer;

    protected GroupBaseMessageViewHolder(LayoutInflater inflater, ChatMessageCallback chatCallback, int viewType) {
        // getLayoutId is called here, during base construction and before subclass fields are
        // initialised, so implementations must depend only on viewType.
        itemView = inflater.inflate(getLayoutId(viewType), null, false);
        // Lets code that holds only the row view get back to this holder.
        itemView.setTag(this);
        ButterKnife.bind(this, itemView);
        this.chatCallback = chatCallback;
        imageLoader = SupportManager.getImageLoader();
        currentUserId = FlowPrefs.getInstance().getImUid();
    }

    public GroupBaseMessageViewHolder(LayoutInflater inflater, ChatMessageCallback chatCallback) {
        this(inflater, chatCallback, 0);
    }


    public void setSessionInfo(ChatStore sessionInfo){
        this.sessionInfo = sessionInfo;
    }

    /**
     * @return 消息的layout ID
     */
    @LayoutRes
    abstract public int getLayoutId(int viewType);

    /**
     * @return 获取包装container的ID, 返回0没有这一层
     */
    @IdRes
    abstract public int getContainerId();

    abstract public void bindMessage(AvatarLoadCallback avatarLoadCallback, ChatUserRepository chatUserRepository, String currentUserId, GroupConfig item);


    public void setContext(Context context) {
        this.context = context;
    }

    public void bindListenerListView(ListenerListView listenerListView){
        iv_user_avatar.setListenerListView(listenerListView);
    }

    /**
     * 绑定单击和长单击事件
     */
    public void bindClickListeners(final BaseMessage message) {
        if(itemView != null){
            // The container is looked up on every call. When none is found, or there is no
            // callback, the bubble gets no listeners.
            messageContainer =  itemView.findViewById(getContainerId());
            if(messageContainer != null && chatCallback != null){
                messageContainer.setOnClickListener(view -> onItemClick(message, view));
                messageContainer.setLongClickable(true);
                messageContainer.setOnLongClickListener(view -> onItemLongClick(message, view));
            }
        }
    }

    /**
     * 单击
     */
    private void onItemClick(BaseMessage message, View view) {
        chatCallback.onMessageClick(message);
    }

    /**
     * 长单击
     */
    private boolean onItemLongClick(BaseMessage message, View view) {
        // Hands the callback the container view along with the message; returning true marks the
        // long press as handled.
        chatCallback.onMessageLongClick(message, messageContainer);
        return true;
    }


    /**
     * 从消息中获取字段，填充UI
     */
    protected void bindMessage(AvatarLoadCallback avatarLoadCallback, ChatUserRepository chatUserRepository, String currentUserId, BaseMessage item) {
        // Leaves every view untouched when no repository or message is given.
        if (null == chatUserRepository || null == item) return;

        // Senders whose ID starts with Eva_ get the fixed name EVA and a dedicated text colour.
        // Their avatar is a built-in image when no avatar URL is stored, and the avatar cover is
        // hidden.
        if(item.from.startsWith("Eva_")){
            UserInfoDto userInfoDto = chatUserRepository.findUser(item.from, currentUserId);
            if(userInfoDto != null && userInfoDto.getAvatarUrl() != null ) {
              imageLoader.displayImage(Uri.parse(ImageUrls.originalUrl(userInfoDto.getAvatarUrl())), iv_user_avatar, avatarSize, avatarSize);
            }
            else {
                imageLoader.displayDrawable(R.drawable.i_, iv_user_avatar);
            }
            tv_username.setTextColor(evaTextColor);
            tv_username.setText("EVA");
            tv_msg_time.setTextColor(evaTextColor);
            user_avatar_cover.setVisibility(View.INVISIBLE);
        }
        else{
            user_avatar_cover.setVisibility(View.VISIBLE);
            int textColor = item.fromMe ? gray : normal;
            tv_username.setTextColor(textColor);
            tv_msg_time.setTextColor(textColor);

            // Empty defaults cover a sender the repository does not know: the name stays blank and
            // the empty URL hands the avatar to the callback.
            String url = "";
            String nickname = "";
            String avatarKey = "";
            UserInfoDto userInfoDto = chatUserRepository.findUser(item.from, currentUserId);
            if(userInfoDto != null){
                url = userInfoDto.getAvatarUrl();
                // Your own messages show the me string instead of the stored nickname.
                nickname = this.currentUserId.equals(item.from) ? me :userInfoDto.getNickname();
                avatarKey = userInfoDto.getAvatarKey();
            }

            // With no avatar URL, loading goes to the callback with the avatar key, the sender ID
            // and the default name, which is empty when the user is unknown. Without a callback
            // the avatar keeps whatever it showed before.
            if(TextUtils.isEmpty(url) ) {
                if(avatarLoadCallback != null) {
                    avatarLoadCallback.loadAvatar(iv_user_avatar, avatarKey, item.from, userInfoDto == null ? "" : userInfoDto.getDefaultName());
                }
            }
            else {
                imageLoader.displayImage(Uri.parse(ImageUrls.originalUrl(url)), iv_user_avatar,avatarSize, avatarSize);
            }

            // The cover key gets the suffix from buildCoverUrl before becoming a thumbnail URL;
            // for example, key k loads the thumbnail of k_c_3x.
            if( userInfoDto != null && !TextUtils.isEmpty(userInfoDto.getCoverKey())) {
                String coverUrl = userInfoDto.getCoverKey();
                SupportManager.getImageLoader().displayImage(Uri.parse(ImageUrls.thumbnailUrl(buildCoverUrl(coverUrl))), user_avatar_cover);
            }
            tv_username.setText(nickname);
        }

        // Own messages show their local insert time; others show the message's time field.
        long displayMilliSeconds = item.fromMe ? item.insertTime : item.time;
        tv_msg_time.setText(DateUtils.formatTime(new Date(displayMilliSeconds)));

        // Add click listener to the user avatar
        if(!this.currentUserId.equals(item.from) && chatCallback != null ) {
           iv_user_avatar.setOnClickListener(new AvatarClickListener(this, item, currentUserId));
           iv_user_avatar.setOnLongClickListener(new AvatarLongClickListener(this, item, currentUserId));
        }
        else {
            // Listeners are cleared for your own messages or when there is no callback, so a
            // holder rebound from another user's message does not keep that user's avatar
            // handlers.
            iv_user_avatar.setOnClickListener(null);
            iv_user_avatar.setOnLongClickListener(null);
        }
    }

    private String buildCoverUrl(String coverUrl) {
        return coverUrl + "_c_3x";
    }

}
