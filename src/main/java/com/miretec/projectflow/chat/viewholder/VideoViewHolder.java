/*
 * Plays a short video message inside a chat list cell, fetching the file first when it is not on
 * disk. Each bindMessage resets the cell through onVideoChanged, shows the capture image, then
 * attaches listeners from helper classes; onVideoClick routes to playVideo or downloadVideo. State
 * lives in view tags: loadingImg carries Boolean true while a fetch runs, and videoView carries
 * the path or file URI the cell expects.
 */
package com.miretec.projectflow.chat.viewholder;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.belnevio.videosupport.model.VideoChangeListener;
import com.belnevio.videosupport.util.StoragePaths;
import com.belnevio.videosupport.view.widget.TextureVideoView;
import com.belnevio.videosupport.view.widget.VideoStateListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.miretec.projectflow.AppConfig;
import com.miretec.projectflow.R;
import com.miretec.projectflow.chat.adapter.MessageButtonListener;
import com.miretec.projectflow.chat.dto.FlowVideoMessage;
import com.miretec.projectflow.model.GroupConfig;
import com.miretec.projectflow.store.ChatStore;
import com.miretec.support.log.Logger;
import com.miretec.support.oss.OssClient;

import java.io.File;

public class VideoViewHolder extends BaseMessageViewHolder implements
        VideoChangeListener  {

    /**
     * Name of a message to auto-play on its next bind; bindMessage matches it against
     * msg.getName() and resets it to null once playback starts.
     */
    String pendingMessageId = null;

    VideoStateListener videoListener;
    ChatStore actionListener;

    @Bind(R.id.qm)
    public TextureVideoView videoView;
    @Bind(R.id.tu)
    public RelativeLayout share_content;
    @Bind(R.id.ty)
    public SimpleDraweeView captureImg;
    @Bind(R.id.tz)
    public SimpleDraweeView loadingImg;


    public VideoViewHolder(View itemView, MessageButtonListener adapter,
                            VideoStateListener videoListener, ChatStore actionListener) {
        super(itemView, adapter);

        this.contentView = itemView.findViewById(R.id.tt);
        this.videoListener = videoListener;
        this.actionListener = actionListener;
    }

    public void bindMessage(final Context context, final int position, final GroupConfig msg) {

        this.viewType = position;

        final FlowVideoMessage message = new FlowVideoMessage(msg);

        share_content.setBackground(context.getResources().getDrawable(message.fromMe ? R.drawable.ae : R.drawable.ad));

        // Joined with no separator: a base of host/img/ plus a captureLink of c.jpg gives
        // host/img/c.jpg, which is also stored as captureImg's tag.
        String imagePath = AppConfig.imageUrl + message.captureLink;

        timestamp.setTag(msg.getCreateTime());
        captureImg.setImageURI(Uri.parse(imagePath));
        captureImg.setTag(imagePath);

        // Called before the new listeners go on, so the previous message's playback, spinner and
        // busy flag are gone first.
        onVideoChanged();

        // Only a file present at bind time makes a tap play at once; otherwise the tap listener is
        // removed, so a reused cell cannot start an older message's video.
        if (message.hasLocal && message.videoLocalPath != null && (new File(message.videoLocalPath).exists())) {
            final String videoLocalPath = "file://" + message.videoLocalPath;
            videoView.setTag(videoLocalPath);
            contentView.setOnClickListener(new VideoPlayClickListener(this,context,videoLocalPath,imagePath,message));
        } else {
            contentView.setOnClickListener(null);
        }

        loadingImg.setOnClickListener(VideoItemClickListener.create(this,message, context));
        contentView.setLongClickable(true);
        contentView.setOnLongClickListener(VideoItemLongClickListener.create(this,position));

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
     * captureImg is made visible again because hideLoading hides it; true tells Android the long
     * press was handled.
     */
    boolean onItemLongClick(int position, View view) {
        captureImg.setVisibility(View.VISIBLE);
        adapter.onButtonLongClick(position, contentView);
        return true;
    }

    /**
     * Each call restarts the spinner, yet a transfer starts only when no fetch is flagged, so
     * several taps during one fetch start just one transfer.
     */
    void downloadVideo(final Context context, final FlowVideoMessage message) {
        showLoading(context);

        // a Boolean tag of true on the loading image marks a download already running
        if (!(loadingImg.getTag() != null && loadingImg.getTag() instanceof Boolean && ((Boolean) loadingImg.getTag()).booleanValue())){
            loadingImg.setTag(true);
            long timeStamp = System.currentTimeMillis();
            // For sender 7 at 5000 ms, the file becomes SHORT_VIDEO_DIR followed by 7_5000.mp4.
            final String local = StoragePaths.SHORT_VIDEO_DIR + message.from + "_" + timeStamp + ".mp4";
            videoView.setTag(local);

            final String link = message.link;

            Logger.error("Video Download","Begin:" + link);
            OssClient.getInstance().upload(local, link,new VideoDownloadListener(this,local,message,context));

        }
    }

    /**
     * Tags videoView with the file URI, shows the spinner, attaches a VideoPlayerListener keyed to
     * that URI, then loads the video and starts playback at zero volume on both channels.
     */
    final void playVideo(final Context context, final FlowVideoMessage message) {

        final String videoLocalPath = "file://" + message.videoLocalPath;
        videoView.setTag(videoLocalPath);

        showLoading(context);

        videoView.setMediaPlayerCallback(new VideoPlayerListener(this,videoLocalPath));

        videoView.setVideoPath(videoLocalPath);
        videoView.setVolume(0.0f, 0.0f);
        // This guard keeps the view from starting when its tag no longer names this URI.
        if(videoView.getTag().toString().equals(videoLocalPath))
        {
            videoView.start();
        }
    }

    /**
     * hasLocal alone does not count: the recorded path must be non-null and still exist on disk.
     */
    boolean isVideoCached(FlowVideoMessage message) {
        return (message.hasLocal
                && message.videoLocalPath != null && (new File(message.videoLocalPath).exists()));
    }

    void resetThumbnail(Context context) {
        loadingImg.clearAnimation();
        loadingImg.setImageURI(Uri.parse("res:///2130837630"));
        loadingImg.setTag(false);
    }

    private void showLoading(Context context) {
        loadingImg.setImageURI(Uri.parse("res:///2130837651"));
        Animation hyperspaceJumpAnimation = AnimationUtils
                .loadAnimation(context, R.anim.a_);
        hyperspaceJumpAnimation.setInterpolator(new LinearInterpolator());
        loadingImg.startAnimation(hyperspaceJumpAnimation);
    }

    /**
     * Unlike resetThumbnail and onVideoChanged, this leaves loadingImg's busy flag as it is.
     */
    final void hideLoading() {
        loadingImg.clearAnimation();
        loadingImg.setVisibility(View.GONE);
        captureImg.setVisibility(View.GONE);
        loadingImg.setImageURI(Uri.parse("res:///2130837630"));
    }

    /**
     * Back to idle: captureImg and loadingImg are visible with the idle image, the flag is false,
     * the video is stopped and the animation is cleared; clearAnimation exceptions are swallowed.
     */
    @Override
    public void onVideoChanged() {
        captureImg.setVisibility(View.VISIBLE);
        loadingImg.setImageURI(Uri.parse("res:///2130837630"));
        loadingImg.setTag(false);
        loadingImg.setVisibility(View.VISIBLE);
        videoView.stop();

        try {
            loadingImg.clearAnimation();
        } catch (Exception e) {}
    }
}
