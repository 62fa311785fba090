/*
 * Shows one video message in a group chat list and runs its fetch-then-play cycle on a recycled
 * cell. bindMessage clears the cell with onVideoChanged, loads the capture image and attaches
 * listeners built by helper classes; onVideoClick plays a file already on disk or starts a fetch
 * through OssClient. View tags hold the shared state: Boolean true on iv_msg_pic means a fetch is
 * running, and the string on iv_msg_video names the file this cell expects.
 */
package com.miretec.projectflow.chat.viewholder;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnevio.videosupport.model.VideoChangeListener;
import com.belnevio.videosupport.util.StoragePaths;
import com.belnevio.videosupport.view.widget.TextureVideoView;
import com.belnevio.videosupport.view.widget.VideoStateListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.miretec.projectflow.AppConfig;
import com.miretec.projectflow.R;
import com.miretec.projectflow.chat.adapter.MessageButtonListener;
import com.miretec.projectflow.chat.adapter.MessageItemHolder;
import com.miretec.projectflow.chat.dto.FlowVideoMessage;
import com.miretec.projectflow.model.GroupConfig;
import com.miretec.projectflow.store.ChatStore;
import com.miretec.projectflow.utils.UiUtils;
import com.miretec.support.oss.OssClient;

import java.io.File;
import java.util.Date;

public class GroupVideoHolder extends MessageItemHolder implements
        VideoChangeListener {

    /**
     * Name of a message whose video should start on the next bind; bindMessage compares it with
     * msg.getName() and clears it after starting playback.
     */
    String pendingMessageId = null;

    VideoStateListener videoListener;
    ChatStore actionListener;

    @Bind(R.id.qm)
    public TextureVideoView iv_msg_video;
    @Bind(R.id.q7)
    public RelativeLayout rl_share_content;
    @Bind(R.id.qe)
    public SimpleDraweeView iv_msg_emotion;
    @Bind(R.id.qf)
    public SimpleDraweeView iv_msg_pic;
    @Bind(R.id.q4)
    public LinearLayout ll_msg_content;

    private int position;

    /**
     * Receives long presses, with ll_msg_content passed as the anchor view.
     */
    private MessageButtonListener messageAdapter;

    public GroupVideoHolder(View itemView, MessageButtonListener adapter,
                            VideoStateListener videoListener, ChatStore actionListener) {
        ButterKnife.bind(this, itemView);

        this.photoView = (SimpleDraweeView) itemView.findViewById(R.id.q3);
        this.nameView = (TextView) itemView.findViewById(R.id.jb);
        this.timeView = (TextView) itemView.findViewById(R.id.q6);
        this.iconView = (ImageView) itemView.findViewById(R.id.qc);
        this.messageAdapter = adapter;
        this.videoListener = videoListener;
        this.actionListener = actionListener;
    }

    public void bindMessage(final Context context, final int position, final GroupConfig msg) {

        this.position = position;

        final FlowVideoMessage message = new FlowVideoMessage(msg);

        if (message.fromMe) {
            rl_share_content.setBackground(context.getResources().getDrawable(R.drawable.ae));
        } else {
            rl_share_content.setBackground(context.getResources().getDrawable(R.drawable.ad));
        }

        // Plain concatenation with no separator added: a base of host/img/ and a captureLink of
        // a.jpg give host/img/a.jpg, which is also kept as the tag.
        String imagePath = AppConfig.imageUrl + message.captureLink;
        iv_msg_emotion.setImageURI(Uri.parse(imagePath));
        iv_msg_emotion.setTag(imagePath);

        timeView.setTag(UiUtils.formatChatTime(new Date(msg.getUpdateTime())));

        // Runs before any listener is attached, so the playback, spinner and busy flag left by the
        // previous message are cleared first.
        onVideoChanged();

        // A tap on the bubble plays directly only if the file exists at bind time; otherwise the
        // listener is removed, so this recycled cell cannot replay an earlier message's video.
        if (message.hasLocal && message.videoLocalPath != null && (new File(message.videoLocalPath).exists())) {
            final String videoLocalPath = "file://" + message.videoLocalPath;
            iv_msg_video.setTag(videoLocalPath);
            rl_share_content.setOnClickListener(new GroupVideoPlayListener(this,context,videoLocalPath,imagePath,message));
        } else {
            rl_share_content.setOnClickListener(null);
        }


        iv_msg_pic.setOnClickListener(GroupVideoClickListener.create(this,message, context));
        rl_share_content.setLongClickable(true);
        rl_share_content.setOnLongClickListener(GroupVideoLongClickListener.create(this,position));

        // start playback right away if this message was waiting for it
        if(this.pendingMessageId != null && this.pendingMessageId.equals(msg.getName())) {
            this.playVideo(context, message);
            this.pendingMessageId = null;
        }
    }

    void onVideoClick(final FlowVideoMessage message, final Context context, final View btn) {
        if(isVideoCached(message)) {
            playVideo(context, message);
        } else {
            downloadVideo(context, message);
        }
    }

    /**
     * Shows the capture image again, since hideLoading hides it, before the adapter reacts;
     * returning true marks the press consumed.
     */
    boolean onItemLongClick(int position, View view) {
        iv_msg_emotion.setVisibility(View.VISIBLE);
        messageAdapter.onButtonLongClick(position, ll_msg_content);
        return true;
    }

    /**
     * The spinner starts on every call, but a new transfer begins only while no fetch is flagged,
     * so repeated taps do not start duplicates.
     */
    void downloadVideo(final Context context, final FlowVideoMessage message) {
        showLoading(context);

        // a Boolean tag of true on the loading image marks a download already running
        if (!(iv_msg_pic.getTag() != null && iv_msg_pic.getTag() instanceof Boolean && ((Boolean) iv_msg_pic.getTag()).booleanValue())){
            iv_msg_pic.setTag(true);
            long timeStamp = System.currentTimeMillis();
            // The sender plus the current millis make the name: sender 42 at 1700 ms gives
            // 42_1700.mp4 inside SHORT_VIDEO_DIR.
            final String local = StoragePaths.SHORT_VIDEO_DIR + message.from + "_" + timeStamp + ".mp4";
            iv_msg_video.setTag(local);

            final String link = message.link;

            OssClient.getInstance().upload(local, link,new GroupVideoDownloadListener(this,local,message,context));

        }
    }

    /**
     * Installs a GroupVideoPlayerListener keyed to the file URI, then loads the video and starts
     * it with both volume channels at 0, so it plays muted.
     */
    final void playVideo(final Context context, final FlowVideoMessage message) {

        final String videoLocalPath = "file://" + message.videoLocalPath;
        iv_msg_video.setTag(videoLocalPath);

        showLoading(context);

        iv_msg_video.setMediaPlayerCallback(new GroupVideoPlayerListener(this,videoLocalPath));

        iv_msg_video.setVideoPath(videoLocalPath);
        iv_msg_video.setVolume(0.0f, 0.0f);
        // Starts only while the tag still names this URI, so a cell retagged for another file does
        // not start this one.
        if(iv_msg_video.getTag().toString().equals(videoLocalPath))
        {
            iv_msg_video.start();
        }
    }

    boolean isVideoCached(FlowVideoMessage message) {
        return (message.hasLocal
                && message.videoLocalPath != null && (new File(message.videoLocalPath).exists()));
    }

    void resetThumbnail(Context context) {
        iv_msg_pic.clearAnimation();
        iv_msg_pic.setImageURI(Uri.parse("res:///2130837630"));
        iv_msg_pic.setTag(false);
    }

    private void showLoading(Context context) {
        iv_msg_pic.setImageURI(Uri.parse("res:///2130837651"));
        Animation hyperspaceJumpAnimation = AnimationUtils
                .loadAnimation(context, R.anim.a_);
        hyperspaceJumpAnimation.setInterpolator(new LinearInterpolator());
        iv_msg_pic.startAnimation(hyperspaceJumpAnimation);
    }

    /**
     * Unlike resetThumbnail and onVideoChanged, this leaves the busy flag on iv_msg_pic unchanged.
     */
    final void hideLoading() {
        iv_msg_pic.clearAnimation();
        iv_msg_pic.setVisibility(View.GONE);
        iv_msg_emotion.setVisibility(View.GONE);
        iv_msg_pic.setImageURI(Uri.parse("res:///2130837630"));
    }

    /**
     * Returns the cell to idle: capture image and idle icon visible, busy flag false, video
     * stopped and animation cleared; any exception from clearAnimation is ignored.
     */
    @Override
    public void onVideoChanged() {
        iv_msg_emotion.setVisibility(View.VISIBLE);
        iv_msg_pic.setImageURI(Uri.parse("res:///2130837630"));
        iv_msg_pic.setTag(false);
        iv_msg_pic.setVisibility(View.VISIBLE);
        iv_msg_video.stop();

        try {
            iv_msg_pic.clearAnimation();
        } catch (Exception e) {}
    }
}
