/*
 * When the welcome video finishes playing, sets the first_time_loading preference to true, opens
 * FlowActivity and finishes the hosting activity, so back navigation cannot return to the video.
 */
package com.miretec.projectflow.activity;

import android.content.Intent;
import android.media.MediaPlayer;

import com.miretec.projectflow.FlowPrefs;

class NewWelcomeVideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final NewWelcomeVideoFragment fragment;

    NewWelcomeVideoCompletionListener(NewWelcomeVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        FlowPrefs.getInstance().putBoolean("first_time_loading", true);
        fragment.startActivity(new Intent(fragment.getActivity(), FlowActivity.class));
        fragment.getActivity().finish();
    }
}
