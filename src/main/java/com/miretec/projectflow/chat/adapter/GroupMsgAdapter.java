/*
 * Binds a group chat's messages, read live from a Realm query, to list rows for nine message
 * types: text, card/web, voice, picture, notice, two sticker layouts and video. getView asks
 * MessageUtils for each row's type, then fills a cached holder. It routes every non-notice row
 * through handleAvatarAndTime for the sender avatar, name and time, and finally through
 * MessageUtils.updateTypeIcon for the send-state icon. Avatar URLs that arrive later come back
 * through updateAvatar and onSaveAvatarSuccess and are stored in the group-member table, which
 * handleAvatarAndTime reads on the next bind. Taps and long presses are forwarded to the
 * MessageButtonListener and MessageSelectListener given by the screen.
 */
package com.miretec.projectflow.chat.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevio.videosupport.view.widget.TextureVideoView;
import com.belnevio.videosupport.view.widget.VideoStateListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalbenex.emoticon.data.Emoticon;
import com.zalbenex.emoticon.util.EmoticonManager;
import com.miretec.projectflow.FlowPrefs;
import com.miretec.projectflow.R;
import com.miretec.projectflow.activity.FlowActivity;
import com.miretec.projectflow.chat.avatar.AudioPlayer;
import com.miretec.projectflow.chat.avatar.AvatarLoader;
import com.miretec.projectflow.chat.avatar.AvatarUpdateListener;
import com.miretec.projectflow.chat.avatar.ImageSizeParser;
import com.miretec.projectflow.chat.avatar.ImageSizeUtils;
import com.miretec.projectflow.chat.avatar.MessageUtils;
import com.miretec.projectflow.chat.avatar.ChatSendClickListener;
import com.miretec.projectflow.chat.avatar.UploadTaskManager;
import com.miretec.projectflow.chat.dto.FlowAudioMessage;
import com.miretec.projectflow.chat.dto.FlowCardMessage;
import com.miretec.projectflow.chat.dto.FlowPicMessage;
import com.miretec.projectflow.chat.dto.FlowTxtMessage;
import com.miretec.projectflow.chat.viewholder.GroupVideoHolder;
import com.miretec.projectflow.db.FlowMessageStore;
import com.miretec.projectflow.db.GroupMemberDao;
import com.miretec.projectflow.model.GroupConfig;
import com.miretec.projectflow.model.GroupMember;
import com.miretec.projectflow.store.ChatStore;
import com.miretec.projectflow.utils.UiUtils;
import com.miretec.projectflow.widget.other.NewFriendActivity;
import com.miretec.support.SupportManager;
import com.miretec.support.image.IImageLoader;
import com.miretec.support.image.ImageUrls;
import com.miretec.support.pinyin.DateUtils;

import io.realm.RealmBaseAdapter;
import io.realm.RealmResults;

import java.io.File;
import java.util.Date;
import java.util.WeakHashMap;

/**
 * 群聊模块
 */
public class GroupMsgAdapter extends RealmBaseAdapter<GroupConfig> implements AvatarUpdateListener {
    /**
     * Created with no Looper argument, so it posts to the thread that built the adapter;
     * updateAvatar relies on this to run its save task there.
     */
    private Handler handler = new Handler();
    /**
     * Group id, passed with each sender id to every member lookup and note update.
     */
    String groupId;
    private IImageLoader imageLoader;
    private FlowMessageStore friendDao;
    private AvatarLoader friendAvatar;
    private String imUid;
    private int avatarWidth;
    /**
     * Member table queried for each row's sender; closed by cancel, so rows must not be bound
     * after that.
     */
    GroupMemberDao middleDao;
    private WeakHashMap<String, com.alibaba.sdk.android.oss.internal.OSSAsyncTask> downloadTasks;

    /**
     * Passed to resend, audio and video helpers so they can update stored messages.
     */
    private ChatStore messageDao;

    /**
     * Holds per-member tasks: onSaveAvatarSuccess cancels one by id, and cancel stops them all.
     */
    private UploadTaskManager pool;
    private int smallSize;
    private WeakHashMap<Integer, TextureVideoView> videoViewWeakHashMap;
    private VideoStateListener videoListener;
    private int largeSize;
    /**
     * Receives row clicks, long presses and voice menu requests, keyed by list position.
     */
    MessageButtonListener buttonListener;
    private String picPercent;
    /**
     * Text colours for outgoing (grey) and incoming (flowTextColor) bubbles.
     */
    private int grey, flowTextColor;
    /**
     * Set only through addAvatarListener, so that call must come before any avatar long press.
     */
    private MessageSelectListener avatarListener;

    public GroupMsgAdapter(Context context, RealmResults<GroupConfig> result, String toId, FlowMessageStore dao, ChatStore messageDao, MessageButtonListener listener, VideoStateListener videoListener) {
        // The true flag makes RealmBaseAdapter refresh the list on its own whenever the query
        // results change.
        super(context, result, true);
        this.videoListener = videoListener;
        this.groupId = toId;
        this.friendDao = dao;
        this.middleDao = new GroupMemberDao();
        this.messageDao = messageDao;
        pool = new UploadTaskManager();

        imUid = FlowPrefs.getInstance().getImUid();
        Resources res = context.getResources();
        grey = res.getColor(R.color.au);
        flowTextColor = res.getColor(R.color.az);
        buttonListener = listener;
        imageLoader = SupportManager.getImageLoader();
        picPercent = context.getString(R.string.fb);
        // Sizes in pixels: 30dp for avatar decoding, and 144dp by 100dp as the long and short side
        // of decoded local pictures.
        avatarWidth = UiUtils.dpToPx(context, 30);
        largeSize = UiUtils.dpToPx(context, 144);
        smallSize = UiUtils.dpToPx(context, 100);
        friendAvatar = new AvatarLoader(this);

    }

    /**
     * Called by AvatarLoader when a sender's avatar URL becomes known. Empty ids or URLs are
     * dropped, and the save work is posted to the handler's thread.
     */
    @Override
    public void updateAvatar(String id, String url) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(url)) {
            return;
        }
        handler.post(new SaveMessageTask(this, url, id));
    }

    public void addAvatarListener(MessageSelectListener listener) {
        avatarListener = listener;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay above the largest value MessageUtils.getMessageType returns, 8 here, or the
        // list's view recycling breaks.
        return 9;
    }

    @Override
    public int getItemViewType(int position) {
        GroupConfig message = realmResults.get(position);
        return MessageUtils.getMessageType(message, false);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The row's type picks both the layout and how the recycled holder is read; a convertView
        // always comes from a row of the same type.
        int type = getItemViewType(position);
        MessageItemHolder holder = null;
        final GroupConfig message = realmResults.get(position);
        switch (type) {
            case 0:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.cr, null);
                    holder = new MessageItemHolder(convertView);
                    holder.dateView = (TextView) convertView.findViewById(R.id.qk);
                    holder.iconView = (ImageView) convertView.findViewById(R.id.qc);
                    holder.divider = convertView.findViewById(R.id.qk);
                    convertView.setTag(holder);
                } else {
                    holder = (MessageItemHolder) convertView.getTag();
                }
                // Text rows: the colour depends on direction, and linkify runs after setText so
                // URLs in the new text become tappable.
                FlowTxtMessage txtMessage = new FlowTxtMessage(message);
                handleAvatarAndTime(message, holder, position);
                holder.dateView.setText(txtMessage.text);
                holder.dateView.setTextColor(txtMessage.fromMe ? grey : flowTextColor);
                UiUtils.linkifyUrls(holder.dateView);
                break;
            case 4:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.cs, null);
                    holder = new MessageItemHolder(convertView);
                    holder.dateView = (TextView) convertView.findViewById(R.id.qk);
                    holder.nameView = (TextView) convertView.findViewById(R.id.jb);
                    holder.timeView = (TextView) convertView.findViewById(R.id.q6);
                    holder.photoView = (SimpleDraweeView) convertView.findViewById(R.id.q3);
                    convertView.setTag(holder);
                } else {
                    holder = (MessageItemHolder) convertView.getTag();
                }
                // Notice row, shown in white (-1) 12sp text with the system name from R.string.gs
                // and the message's update time; the photo is hidden.
                FlowTxtMessage subsMessage = new FlowTxtMessage(message);
                holder.photoView.setVisibility(View.INVISIBLE);
                holder.dateView.setText(subsMessage.text);

                holder.nameView.setText(context.getString(R.string.gs));
                holder.timeView.setText(DateUtils.formatTime(new Date(message.getUpdateTime())));
                holder.dateView.setTextColor(-1);
                holder.dateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                holder.nameView.setTextColor(-1);
                holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                holder.timeView.setTextColor(-1);
                holder.timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                // this layout has no send state icon
                holder = null;
                break;
            case 2:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.cu, null);
                    holder = new MessageItemHolder(convertView);
                    holder.statusIcon = (ImageView) convertView.findViewById(R.id.qo);
                    holder.bubbleIcon = (ImageView) convertView.findViewById(R.id.qq);
                    holder.contentView = (TextView) convertView.findViewById(R.id.qp);
                    holder.iconView = (ImageView) convertView.findViewById(R.id.qc);
                    holder.divider = convertView.findViewById(R.id.q7);
                    holder.actionRow = (LinearLayout) convertView.findViewById(R.id.qn);
                    convertView.setTag(holder);
                } else {
                    holder = (MessageItemHolder) convertView.getTag();
                }
                handleAvatarAndTime(message, holder, position);
                FlowAudioMessage audioMessage = new FlowAudioMessage(message);
                handleVoiceMessage2(audioMessage, holder, position);
                break;
            case 1:
            case 5: // a "web" message is shown as a card
                // Card rows: title and subtitle are cut to 15 characters, so a 20-character title
                // shows its first 15 followed by "...".
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.cn, null);
                    holder = new MessageItemHolder(convertView);
                    holder.arrowIcon = (ImageView) convertView.findViewById(R.id.q8);
                    holder.subtitleView = (TextView) convertView.findViewById(R.id.q_);
                    holder.badgeView = (TextView) convertView.findViewById(R.id.qa);
                    holder.iconView = (ImageView) convertView.findViewById(R.id.qc);
                    holder.divider = convertView.findViewById(R.id.q7);
                    holder.extraView = (TextView) convertView.findViewById(R.id.qb);
                    convertView.setTag(holder);
                } else {
                    holder = (MessageItemHolder) convertView.getTag();
                }
                handleAvatarAndTime(message, holder, position);
                FlowCardMessage cardMessage = new FlowCardMessage(message);
                holder.subtitleView.setTextColor(cardMessage.fromMe ? grey : flowTextColor);
                holder.badgeView.setTextColor(cardMessage.fromMe ? grey : flowTextColor);
                setIcon(holder.arrowIcon, cardMessage.icon, cardMessage.fromMe);
                if (cardMessage.title.length() > 15) {
                    holder.subtitleView.setText(cardMessage.title.substring(0, 15) + "...");
                } else {
                    holder.subtitleView.setText(cardMessage.title);
                }
                if (cardMessage.subTitle.length() > 15) {
                    holder.badgeView.setText(cardMessage.subTitle.substring(0, 15) + "...");
                } else {
                    holder.badgeView.setText(cardMessage.subTitle);
                }
                // The raw icon key is also shown as text next to the drawable chosen by setIcon.
                holder.extraView.setText(cardMessage.icon);
                final View cardItemView = convertView;
                // The card body is the click target: a tap opens the item, and a long press opens
                // the menu with the row view as anchor.
                holder.divider.setOnClickListener(GroupMsgContentClickListener.create(this, position));
                holder.divider.setOnLongClickListener(GroupMsgTextLongClickListener.create(this, position, cardItemView));
                break;
            case 3:
                FlowPicMessage picMessage = new FlowPicMessage(message);
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.cq, null);
                    holder = new MessageItemHolder(convertView);
                    holder.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.qf);
                    holder.iconView = (ImageView) convertView.findViewById(R.id.qc);
                    holder.divider = convertView.findViewById(R.id.qf);
                    holder.countView = (TextView) convertView.findViewById(R.id.qg);
                    convertView.setTag(holder);
                } else {
                    holder = (MessageItemHolder) convertView.getTag();
                }
                // Set before the avatar step so updateTypeIcon lays out the send-state icon for a
                // picture row.
                holder.showAvatar = false;
                handleAvatarAndTime(message, holder, position);
                handlePicMessage(picMessage, holder);
                final View picItemView = convertView;
                // The picture view itself is the divider here, so clicks and long presses land on
                // the image.
                holder.divider.setOnLongClickListener(GroupMsgItemLongClickListener.create(this, position, picItemView));
                holder.divider.setOnClickListener(GroupMsgItemClickListener.create(this, position));
                break;
            case 6:
                convertView = initEmoticonViewHolder(position, convertView, parent, R.layout.cp);
                // Sticker and video helpers set the tag themselves; it is read back so the
                // send-state icon step below still runs for them.
                holder = (MessageItemHolder) convertView.getTag();
                break;
            case 7:
                convertView = initEmoticonViewHolder(position, convertView, parent, R.layout.co);
                holder = (MessageItemHolder) convertView.getTag();
                break;
            case 8:
                convertView = initVideoViewHolder(position, convertView, parent, R.layout.ct);
                holder = (MessageItemHolder) convertView.getTag();
                break;
        }
        if (holder != null) {
            // Places and shows the send-state icon using the message's getMaxMembers value and the
            // holder's showAvatar flag; a resend listener is attached only while the icon is
            // visible.
            MessageUtils.updateTypeIcon(context, holder.iconView, message.getMaxMembers(), holder.divider, holder
                    .showAvatar);
            if (holder.iconView.getVisibility() == View.VISIBLE) {
                holder.iconView.setOnClickListener(new ChatSendClickListener(context, message, messageDao));
            }
        }
        return convertView;
    }

    /**
     * Binds a video row. GroupVideoHolder is passed to handleAvatarAndTime and read back as a
     * MessageItemHolder in getView, so it has to be a MessageItemHolder type.
     */
    private View initVideoViewHolder(final int position, View convertView, ViewGroup parent, int typeVideo) {
        GroupConfig message = realmResults.get(position);
        GroupVideoHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(typeVideo, null, false);
            holder = new GroupVideoHolder(convertView, buttonListener, videoListener, messageDao);
            convertView.setTag(holder);
        } else {
            holder = (GroupVideoHolder) convertView.getTag();
        }
        holder.bindMessage(context, position, message);
        handleAvatarAndTime(message, holder, position);
        return convertView;
    }

    /**
     * Binds a sticker row: the GIF comes from the local emoticon set when emojiId is found there,
     * otherwise from the original-size URL of the message link.
     */
    private View initEmoticonViewHolder(final int position, View convertView, ViewGroup parent, int typeSticker) {
        GroupConfig data = realmResults.get(position);
        FlowPicMessage message = new FlowPicMessage(data);
        MessageItemHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(typeSticker, null, false);
            holder = new MessageItemHolder(convertView);
            holder.thumbView = (SimpleDraweeView) convertView.findViewById(R.id.qe);
            holder.iconView = (ImageView) convertView.findViewById(R.id.qc);
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.q7);
            holder.divider = convertView.findViewById(R.id.qe);
            convertView.setTag(holder);
        } else {
            holder = (MessageItemHolder) convertView.getTag();
        }
        handleAvatarAndTime(data, holder, position);
        Emoticon emoticon = EmoticonManager.getInstance(context).getEmoticonByKey(message.emojiId);
        String url = null;
        if (emoticon == null) {
            url = ImageUrls.originalUrl(message.link);
        } else {
            url = emoticon.getResUri();
        }
        imageLoader.displayGIF(url, holder.thumbView);
        return convertView;
    }

    /**
     * Maps a card's icon key to a drawable, with a sent or received variant for each known key;
     * unknown keys keep the default gn. The old bitmap is cleared first so a recycled view never
     * shows the previous image.
     */
    public void setIcon(ImageView imageView, String icon, boolean fromMe) {
        if (imageView != null) {
            imageView.setImageBitmap(null);
            int id = R.drawable.gn;
            switch (icon) {
                case "location":
                    id = fromMe ? R.drawable.gv : R.drawable.gu;
                    break;
                case "web":
                    id = fromMe ? R.drawable.iv : R.drawable.iu;
                    break;
                case "video":
                    id = fromMe ? R.drawable.it : R.drawable.is;
                    break;
                case "music":
                    id = fromMe ? R.drawable.ip : R.drawable.io;
                    break;
                case "guide":
                    id = fromMe ? R.drawable.gs : R.drawable.gr;
                    break;
                case "food":
                    id = fromMe ? R.drawable.in : R.drawable.i7;
                    break;
                case "taxi":
                    id = fromMe ? R.drawable.ir : R.drawable.iq;
                    break;
            }
            imageView.setImageResource(id);
        }
    }

    //获取头像、昵称、时间
    private void handleAvatarAndTime(final GroupConfig data, final MessageItemHolder holder, final int position) {
        // The sender id is read from getAvatar(). Ids starting with "Eva_" get a fixed drawable
        // and the nickname saved under "eva_nick"; all others are looked up as group members.
        if (data == null) {
            return;
        }
        if (data.getAvatar().startsWith("Eva_")) {
            imageLoader.displayDrawable(R.drawable.i7, holder.photoView);
            holder.nameView.setText(FlowPrefs.getInstance().getString("eva_nick"));
        } else {
            GroupMember groupMember = middleDao.getMember(data.getAvatar(), groupId);
            String previewAvatar = "", originalAvatar = "", shortName = "";
            if (groupMember != null) {
                previewAvatar = groupMember.getAlias();
                originalAvatar = groupMember.getNote();
                // The current user's own messages are labelled "我" instead of the group nickname;
                // when the member is missing, name and avatar fields stay empty.
                shortName = data.getAvatar().equals(imUid) ? "我" : groupMember.getNicknameInGroup();
            }
            // With no preview URL, AvatarLoader builds the avatar from the stored note, the id and
            // the short name, and may later report a URL through updateAvatar.
            if (TextUtils.isEmpty(previewAvatar)) {
                friendAvatar.displayAvatar(holder.photoView, originalAvatar, data.getAvatar(), groupMember == null ? "" : groupMember.getShortnameInGroup());
            } else {
                imageLoader.displayImage(Uri.parse(ImageUrls.avatarUrl(previewAvatar)), holder.photoView, avatarWidth, avatarWidth);
            }
            holder.nameView.setText(shortName);
        }
        // Verified messages show their creation time; all others show their last update time.
        long time = data.isVerified() ? data.getCreateTime() : data.getUpdateTime();
        holder.timeView.setText(DateUtils.formatTime(new Date(time)));

        holder.photoView.setOnClickListener(GroupMsgAvatarClickListener.create(this, data));
        holder.photoView.setOnLongClickListener(GroupMsgAvatarLongClickListener.create(this, data));
    }

    /**
     * Forwards a tap on a row to buttonListener.onItemClick with the row position.
     */
    final void _lambda$getView$70(int position, View view) {
        buttonListener.onItemClick(position);
    }

    /**
     * Forwards a long press to the button listener with the row view as anchor, and returns true
     * so no click follows.
     */
    final boolean _lambda$getView$71(int position, View itemView, View view) {
        buttonListener.onButtonLongClick(position, itemView);
        return true;
    }

    final boolean _lambda$getView$72(int position, View itemView, View view) {
        buttonListener.onButtonLongClick(position, itemView);
        return true;
    }

    final void _lambda$getView$73(int position, View view) {
        buttonListener.onItemClick(position);
    }

    /**
     * Taps on the user's own avatar do nothing. For other senders, state 2 or 3 opens a chat with
     * them, and any other state opens the new-friend page for the member when it is found.
     */
    final void _lambda$handleAvatarAndTime$74(GroupConfig data, View view) {
        if (!imUid.equals(data.getAvatar())) {
            int state = friendDao.getMessageState(data.getAvatar());
            if (state == 2 || state == 3) {
                FlowActivity.startChat(context, data.getAvatar(), true);
            } else {
                GroupMember friend = middleDao.getMember(data.getAvatar(), groupId);
                if (friend != null) {
                    NewFriendActivity.startFromGroupMember(context, friend, state);
                }
            }
        }
    }

    /**
     * Passes the sender's member record, which is null when not found, to the select listener.
     */
    final boolean _lambda$handleAvatarAndTime$75(GroupConfig data, View view) {
        GroupMember msg = middleDao.getMember(data.getAvatar(), groupId);
        avatarListener.onItemSelected(msg);
        return true;
    }

    /**
     * Swaps the preset width and height so the frame's orientation matches the picture. Local
     * pictures use their portrait flag, and remote ones use ImageSizeParser on the link. For
     * example, a 144x100 frame holding a local portrait picture becomes 100x144. A remote picture
     * with an empty link leaves the row unchanged.
     */
    private void handlePicMessage(FlowPicMessage message, MessageItemHolder holder) {
        SimpleDraweeView imageView = holder.avatarView;
        String link = message.link;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        int width = layoutParams.width;
        int height = layoutParams.height;
        if (message.hasLocal) {
            if (message.portrait) {
                if (width > height) {
                    layoutParams.width = height;
                    layoutParams.height = width;
                }
            } else {
                if (width < height) {
                    layoutParams.width = height;
                    layoutParams.height = width;
                }
            }
        } else {
            if (TextUtils.isEmpty(link)) {
                return;
            } else if (ImageSizeParser.isWiderThanTall(link)) {
                if (height > width) {
                    layoutParams.width = height;
                    layoutParams.height = width;
                }
            } else {
                if (height < width) {
                    layoutParams.width = height;
                    layoutParams.height = width;
                }
            }
        }
        imageView.setLayoutParams(layoutParams);

        // A local file that still exists is decoded at 144dp by 100dp along the frame's
        // orientation; otherwise the remote thumbnail is loaded.
        if (message.hasLocal && !TextUtils.isEmpty(message.localPath)) {
            File file = new File(message.localPath);
            if (file.exists()) {
                if (layoutParams.width > layoutParams.height) {
                    imageLoader.displayImage(Uri.parse("file://" + message.localPath), imageView, largeSize, smallSize);
                } else {
                    imageLoader.displayImage(Uri.parse("file://" + message.localPath), imageView, smallSize, largeSize);
                }
            } else {
                imageLoader.displayImage(Uri.parse(ImageUrls.thumbnailUrl(message.link)), imageView);
            }
            holder.countView.setVisibility(View.INVISIBLE);
        } else {
            holder.countView.setVisibility(View.GONE);
            imageLoader.displayImage(Uri.parse(ImageUrls.thumbnailUrl(message.link)), imageView);
        }
    }

    /**
     * Shows the duration with a seconds mark, for example 12 becomes 12", and shows the unread
     * marker while listenState is 0.
     */
    private void handleVoiceMessage2(final FlowAudioMessage message, final MessageItemHolder holder, final int position) {
        holder.contentView.setText(message.length + "\"");
        holder.contentView.setTextColor(message.fromMe ? grey : flowTextColor);
        if (message.listenState == 0) {
            holder.bubbleIcon.setVisibility(View.VISIBLE);
            holder.bubbleIcon.setImageResource(R.drawable.fc);
        } else {
            holder.bubbleIcon.setVisibility(View.INVISIBLE);
        }
        holder.statusIcon.setOnClickListener(new AudioPlayer(message, holder.statusIcon, holder.bubbleIcon, holder.contentView,
                this, context, messageDao));
        // The bitmap is cleared before the animation resource is set so a recycled row drops its
        // old frame.
        holder.statusIcon.setImageBitmap(null);
        holder.statusIcon.setImageResource(message.fromMe ? R.anim.ad : R.anim.ae);

        // The context must be a FlowActivity for this cast. The animation runs only on the row
        // whose msgId matches the activity's currentTitle while AudioPlayer is playing, so
        // recycled rows do not keep animating.
        if (((FlowActivity) context).currentTitle != null && ((FlowActivity) context).currentTitle.equals(message.msgId) && AudioPlayer
                .playing) {
            ((AnimationDrawable) holder.statusIcon.getDrawable()).start();
        } else {
            ((AnimationDrawable) holder.statusIcon.getDrawable()).stop();
        }
        // Widens the bubble according to the message length.
        ImageSizeUtils.fitImageWidth(holder.statusIcon, message.length);
        holder.statusIcon.setOnLongClickListener(GroupMsgVoiceMenuLongClickListener.create(this, position, holder));
        holder.contentView.setOnLongClickListener(GroupMsgVoiceLongClickListener.create(this, position, holder));
    }

    /**
     * Both voice long-press handlers open the button menu anchored on the row's action bar and
     * consume the event.
     */
    final boolean _lambda$handleVoiceMessage2$76(int position, MessageItemHolder holder, View view) {
        buttonListener.onButtonClick(position, holder.actionRow);
        return true;
    }

    final boolean _lambda$handleVoiceMessage2$77(int position, MessageItemHolder holder, View view) {
        buttonListener.onButtonClick(position, holder.actionRow);
        return true;
    }

    /**
     * Ends the member's pending task, then stores the new URL as the member's note, which
     * handleAvatarAndTime passes to AvatarLoader on the next bind.
     */
    public void onSaveAvatarSuccess(String id, int result, String url) {
        pool.cancel(id);
        if (!TextUtils.isEmpty(url)) {
            middleDao.updateNoteByIds(id, groupId, url);
        }
    }

    /**
     * Stops all pending tasks and closes the member table; call it when the list is torn down.
     */
    public void cancel() {
        pool.cancelAll();
        middleDao.close();
    }

}
