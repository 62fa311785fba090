/*
 * Plays a video bundled with the app as soon as the host activity exists, and keeps the playback
 * position across pause and resume. The view field must already be bound when onActivityCreated
 * runs, since playback starts there. The end of playback is handed to
 * NewWelcomeVideoCompletionListener.
 */
package com.miretec.projectflow.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import butterknife.Bind;

import com.miretec.projectflow.R;
import com.miretec.projectflow.base.BaseFragment;

public class NewWelcomeVideoFragment extends BaseFragment {


    @Bind(R.id.o2)
    public VideoView newWelcomeVideoView;

    /**
     * A value of -1 means no saved position. onPause stores the current position and onResume
     * consumes it.
     */
    private int savedPosition = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBindViews(true);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.c7, container, false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Builds an android.resource URI for this app's package, so the video is read from the
        // installed app itself rather than from storage or the network.
        Uri path = Uri.parse("android.resource://" + getActivity().getPackageName() + "/2131165208");
        newWelcomeVideoView.setVideoURI(path);
        newWelcomeVideoView.start();

        newWelcomeVideoView.setOnCompletionListener(new NewWelcomeVideoCompletionListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        savedPosition = newWelcomeVideoView.getCurrentPosition();
        newWelcomeVideoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped on the first resume after creation, because playback already started in
        // onActivityCreated. For example, a pause at 3200 ms resumes by seeking to 3200, playing,
        // and resetting the marker to -1.
        if (savedPosition >= 0) {
            newWelcomeVideoView.seekTo(savedPosition);
            newWelcomeVideoView.start();
            savedPosition = -1;
        }
    }
}
