/*
 * Fragment that plays a bundled video, sends messages to its handler and installs a touch listener
 * on the video view. It opens FlowActivity when playback completes. The playback position is saved
 * on pause and restored on resume, and the handler's queue is cleared on destroy.
 */
package com.miretec.projectflow.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import butterknife.Bind;

import com.miretec.projectflow.R;
import com.miretec.projectflow.base.BaseFragment;
import com.miretec.projectflow.utils.AnimationHelper;

public class WelcomeVideoFragment extends BaseFragment {
    @Bind(R.id.od)
    public VideoView video;

    /**
     * Playback position in milliseconds saved by onPause; 0 means nothing to restore.
     */
    private int position;

    boolean completed;
    boolean playing = true;
    boolean showingIntro = true;
    int seekTarget;
    int lastSeekPosition = -1;

    private VideoProgressHandler handler = new VideoProgressHandler(this);

    static void dispatchSeekAndPlay(WelcomeVideoFragment fragment, boolean hasFadeOut, int seekStart, int seekRange) {
        fragment.seekAndPlay(hasFadeOut, seekStart, seekRange);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBindViews(true);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cb, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Builds an android.resource URI that addresses a resource of this app's package by its
        // numeric id.
        Uri uri = Uri.parse("android.resource://" + getActivity().getPackageName() + "/2131165208");
        video.setVideoURI(uri);
        video.setOnPreparedListener(PlayerPreparedListener.getInstance());
        // Message 1 goes to the handler right away as playback is set up, and onResume sends it
        // again.
        handler.sendEmptyMessage(1);

        video.setOnCompletionListener(WelcomeVideoCompletionListener.create(this));

        if (video != null) {
            video.setOnTouchListener(new VideoSwipeTouchListener(this));
        }
    }

    private void onVideoCompleted(MediaPlayer mp) {
        startActivity(new Intent(getActivity(), FlowActivity.class));
    }

    /**
     * With hasFadeOut, playback jumps to seekStart, the intro flag is cleared and message 0 is
     * queued one second later. Otherwise the view fades and playback jumps to one millisecond
     * before seekRange, e.g. 4999 for a seekRange of 5000.
     */
    void seekAndPlay(boolean hasFadeOut, int seekStart, int seekRange) {
        if (hasFadeOut) {
            video.seekTo(seekStart);
            showingIntro = false;
            handler.sendEmptyMessageDelayed(0, 1000);
            video.start();
        } else {
            video.startAnimation(AnimationHelper.createFadeSet());
            video.seekTo(seekRange - 1);
            video.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (video != null) {
            position = video.getCurrentPosition();
            video.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (video != null) {
            playing = true;
            handler.sendEmptyMessage(1);
            // The seek is skipped when the saved position is 0, e.g. on the first resume before
            // any pause.
            if (position != 0) {
                video.seekTo(position);
            }
            video.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message and callback, so no queued message reaches
        // the handler after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    static void dispatchVideoCompleted(WelcomeVideoFragment fragment, MediaPlayer mp) {
        fragment.onVideoCompleted(mp);
    }
}
