/*
 * Forwards each of the synthesizer's seven callbacks, unchanged, to the method of the same name on
 * NaviActivity, so the activity need not implement the listener itself. Nothing is filtered,
 * reordered or stored here. Each event runs on whatever thread the synthesizer calls back on.
 */
package com.miretec.projectflow.widget.map.activity;

import android.os.Bundle;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

/**
 * Hands the navigation prompts' speech events to NaviActivity, which tracks whether the
 * synthesizer is idle.
 */
class NaviSynthesizerListener implements SynthesizerListener {
    final NaviActivity activity;

    NaviSynthesizerListener(NaviActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSpeakBegin() {
        activity.onSpeakBegin();
    }

    @Override
    public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
        activity.onBufferProgress(percent, beginPos, endPos, info);
    }

    @Override
    public void onSpeakPaused() {
        activity.onSpeakPaused();
    }

    @Override
    public void onSpeakResumed() {
        activity.onSpeakResumed();
    }

    @Override
    public void onSpeakProgress(int percent, int beginPos, int endPos) {
        activity.onSpeakProgress(percent, beginPos, endPos);
    }

    @Override
    public void onCompleted(SpeechError error) {
        // The error is passed through as given, leaving the activity to tell a finished utterance
        // from a failed one.
        activity.onCompleted(error);
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        activity.onEvent(eventType, arg1, arg2, obj);
    }
}
