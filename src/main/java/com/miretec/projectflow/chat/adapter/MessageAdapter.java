/*
 * Renders chat messages held in Realm results as list rows, with one layout and holder per message
 * type. getView asks MessageUtils for the row's type, builds a holder or takes it back from the
 * row view's tag, and lets it bind the item. Afterwards it shows or hides the time header, updates
 * the send-state icon, and attaches a ChatSendClickListener to that icon when it ends up visible.
 * The store, button listener and video listener passed in are handed on to the holders this
 * adapter creates.
 */
package com.miretec.projectflow.chat.adapter;

import io.realm.RealmResults;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevio.videosupport.view.widget.TextureVideoView;
import com.belnevio.videosupport.view.widget.VideoStateListener;
import com.miretec.projectflow.R;
import com.miretec.projectflow.chat.avatar.ChatSendClickListener;
import com.miretec.projectflow.chat.avatar.MessageUtils;
import com.miretec.projectflow.chat.dto.FlowAudioMessage;
import com.miretec.projectflow.chat.viewholder.AudioViewHolder;
import com.miretec.projectflow.chat.viewholder.BaseMessageViewHolder;
import com.miretec.projectflow.chat.viewholder.CardViewHolder;
import com.miretec.projectflow.chat.viewholder.EmoticonViewHolder;
import com.miretec.projectflow.chat.viewholder.PicViewHolder;
import com.miretec.projectflow.chat.viewholder.TextViewHolder;
import com.miretec.projectflow.chat.viewholder.VideoViewHolder;
import com.miretec.projectflow.model.GroupConfig;
import com.miretec.projectflow.store.ChatStore;
import com.miretec.projectflow.utils.UiUtils;
import com.miretec.support.SupportManager;
import com.miretec.support.image.IImageLoader;
import com.miretec.support.pinyin.DateUtils;

import io.realm.RealmBaseAdapter;

import java.util.Date;
import java.util.WeakHashMap;

public class MessageAdapter extends RealmBaseAdapter<GroupConfig> {
    /**
     * Given to every holder this adapter creates, so row buttons report back through it.
     */
    MessageButtonListener buttonListener;
    private int flowText;
    private int grey;
    private WeakHashMap<Integer, TextureVideoView> videoViewWeakHashMap;
    private ChatStore messageDao;
    private WeakHashMap<String, com.alibaba.sdk.android.oss.internal.OSSAsyncTask> downloadTasks;
    private String picPercent;
    private IImageLoader imageLoader;
    /**
     * Read only when a video holder is first created, so a listener set later reaches new video
     * rows but not ones already built.
     */
    private VideoStateListener videoListener;

    public void setVideoListener(VideoStateListener videoListener) {
        this.videoListener = videoListener;
    }

    /**
     * Passes automaticUpdate on to RealmBaseAdapter, reads two colours and a string from
     * resources, and takes the shared image loader from SupportManager.
     */
    public MessageAdapter(Context context, RealmResults<GroupConfig> fullRealmList, boolean automaticUpdate,
                          ChatStore messageDao, MessageButtonListener buttonListener, VideoStateListener listener) {
        super(context, fullRealmList, automaticUpdate);
        this.videoListener = listener;
        Resources res = context.getResources();
        this.grey = res.getColor(R.color.au);
        this.flowText = res.getColor(R.color.az);
        this.buttonListener = buttonListener;
        this.messageDao = messageDao;
        picPercent = context.getString(R.string.fb);
        imageLoader = SupportManager.getImageLoader();
    }

    /**
     * The second argument to MessageUtils.getMessageType is always true here; the returned value
     * selects the switch case in getView.
     */
    @Override
    public int getItemViewType(int position) {
        return MessageUtils.getMessageType(realmResults.get(position), true);
    }

    /**
     * ListView requires every value from getItemViewType to lie between 0 and this count minus
     * one; the cases in getView use 0 to 8, so a new type means raising this.
     */
    @Override
    public int getViewTypeCount() {
        return 9;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ListView only passes back a convertView built for the same view type, which is why each
        // case can cast the recycled tag to its own holder class without checking.
        int type = getItemViewType(position);
        GroupConfig GroupConfig = realmResults.get(position);
        BaseMessageViewHolder holder = null;

        switch (type) {

            // New rows are inflated without a parent and keep their TextViewHolder as the tag;
            // reused rows take it back from the tag.
            case 0:
                TextViewHolder textHolder = null;
                if (null == convertView) {
                    convertView = inflater.inflate(R.layout.e5, null);
                    textHolder = new TextViewHolder(convertView, buttonListener);
                    holder = textHolder;
                    convertView.setTag(holder);
                } else {
                    holder = (TextViewHolder) convertView.getTag();
                    textHolder = (TextViewHolder) holder;
                }
                textHolder.bindMessage(context, position, GroupConfig);
                break;

            // Types 7 and 6 share EmoticonViewHolder but use different layouts; being separate
            // view types keeps their recycled views apart.
            case 7:
                convertView = initEmoticonViewHolder(position, convertView, parent, R.layout.e2);
                holder = (BaseMessageViewHolder) convertView.getTag();
                break;

            case 6:
                convertView = initEmoticonViewHolder(position, convertView, parent, R.layout.e3);
                holder = (BaseMessageViewHolder) convertView.getTag();
                break;

            // The helper returns the row view, and its tag holds the holder needed for the common
            // steps after the switch.
            case 8:
                convertView = initVideoViewHolder(position, convertView, parent, R.layout.e6);
                holder = (BaseMessageViewHolder) convertView.getTag();
                break;

            case 2:
                AudioViewHolder audioHolder = null;
                if (null == convertView) {
                    convertView = inflater.inflate(R.layout.e7, null, false);
                    audioHolder = new AudioViewHolder(convertView, buttonListener);
                    holder = audioHolder;
                    convertView.setTag(holder);
                } else {
                    holder = (AudioViewHolder) convertView.getTag();
                    audioHolder = (AudioViewHolder) holder;
                }
                // Audio rows bind the timestamp through the holder first, then bind the audio with
                // the item wrapped in a FlowAudioMessage, this adapter and the store.
                audioHolder.bindTimestamp(context, position, GroupConfig);
                audioHolder.bindAudio(context, position, this, new FlowAudioMessage(GroupConfig), messageDao);
                break;

            case 3:
                PicViewHolder picHolder = null;
                if (null == convertView) {
                    convertView = inflater.inflate(R.layout.e4, null, false);
                    picHolder = new PicViewHolder(convertView, buttonListener);
                    holder = picHolder;
                    convertView.setTag(holder);
                } else {
                    holder = (PicViewHolder) convertView.getTag();
                    picHolder = (PicViewHolder) holder;
                }
                picHolder.bindMessage(context, position, GroupConfig);
                break;

            case 1:
            case 5: // a "web" message is shown as a card
                CardViewHolder cardHolder = null;
                if (null == convertView) {
                    convertView = inflater.inflate(R.layout.e1, null, false);
                    cardHolder = new CardViewHolder(convertView, buttonListener);
                    holder = cardHolder;
                    convertView.setTag(holder);
                } else {
                    holder = (CardViewHolder) convertView.getTag();
                    cardHolder = (CardViewHolder) holder;
                }
                cardHolder.bindCard(context, position, GroupConfig);
                break;
        }

        // Any type without a case, such as 4, leaves holder null and skips these common steps; the
        // row view is returned as it was passed in.
        if (null != holder) {
            handleTime(position, GroupConfig, holder.timestamp, holder.rl_timestamp);
            // The send-state icon is updated from the item's max member count, and its visibility
            // afterwards decides whether a click handler is attached.
            MessageUtils.updateTypeIcon(context, holder.iv_send_state, GroupConfig.getMaxMembers(), holder.contentView, holder.selected);
            if (holder.iv_send_state.getVisibility() == View.VISIBLE) {
                holder.iv_send_state.setOnClickListener(new ChatSendClickListener(context, GroupConfig, messageDao));
            }
        }
        return convertView;
    }


    /**
     * Same inflate-or-reuse pattern as in getView, but the holder also receives the video listener
     * and store, which only take effect for newly created rows.
     */
    private View initVideoViewHolder(int position, View convertView, ViewGroup parent, int layoutResId) {
        GroupConfig GroupConfig = realmResults.get(position);
        VideoViewHolder videoHolder = null;
        if (null == convertView) {
            convertView = inflater.inflate(layoutResId, null, false);
            videoHolder = new VideoViewHolder(convertView, buttonListener, videoListener, messageDao);
            convertView.setTag(videoHolder);
        } else {
            videoHolder = (VideoViewHolder) convertView.getTag();
        }
        videoHolder.bindMessage(context, position, GroupConfig);
        return convertView;
    }

    private View initEmoticonViewHolder(int position, View convertView, ViewGroup parent, int layoutResId) {
        GroupConfig GroupConfig = realmResults.get(position);
        EmoticonViewHolder emoticonHolder = null;
        if (null == convertView) {
            convertView = inflater.inflate(layoutResId, null, false);
            emoticonHolder = new EmoticonViewHolder(convertView, buttonListener);
            convertView.setTag(emoticonHolder);
        } else {
            emoticonHolder = (EmoticonViewHolder) convertView.getTag();
        }
        emoticonHolder.bindEmoticon(context, position, GroupConfig);
        return convertView;
    }

    private void handleTime(int position, long createTime, TextView timestamp, RelativeLayout rl_timestamp) {
        if (timestamp.getTag().equals(createTime)) {
            if (position == 0) {
                Date date = new Date(createTime);
                timestamp.setText(UiUtils.formatChatTime(date));
                rl_timestamp.setVisibility(View.VISIBLE);
            } else {
                boolean nearby = UiUtils.isWithinThirtySeconds(createTime, realmResults.get(position - 1).getCreateTime());
                if (nearby) {
                    if (rl_timestamp != null) {
                        rl_timestamp.setVisibility(View.GONE);
                    }
                } else {
                    Date date = new Date(createTime);
                    timestamp.setText(UiUtils.formatChatTime(date));
                    timestamp.setVisibility(View.VISIBLE);
                    rl_timestamp.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Shows or hides the time header above a row. Nothing happens if any argument is null or the
     * timestamp view's tag does not equal the item's create time; the tag must be a Long of the
     * same value to match. The first row always shows a header, and later rows hide it when
     * DateUtils.isNearby judges their create time close to the previous row's. The shown text uses
     * the create time for verified items and the update time otherwise, while the nearness test
     * always compares create times.
     */
    private void handleTime(int position, GroupConfig GroupConfig, TextView timestamp, RelativeLayout rl_timestamp) {
        if (null == GroupConfig || null == timestamp || null == rl_timestamp) return;
        if (timestamp.getTag().equals(GroupConfig.getCreateTime())) {
            if (position == 0) {
                long time = GroupConfig.isVerified() ? GroupConfig.getCreateTime() : GroupConfig.getUpdateTime();
                Date date = new Date(time);
                timestamp.setText(DateUtils.formatTime(date));
                rl_timestamp.setVisibility(View.VISIBLE);
            } else {
                boolean nearby = DateUtils.isNearby(GroupConfig.getCreateTime(), realmResults.get(position - 1).getCreateTime());
                if (nearby) {
                    rl_timestamp.setVisibility(View.GONE);
                } else {
                    long createTime = GroupConfig.isVerified() ? GroupConfig.getCreateTime() : GroupConfig.getUpdateTime();
                    Date date = new Date(createTime);
                    timestamp.setText(DateUtils.formatTime(date));
                    rl_timestamp.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
