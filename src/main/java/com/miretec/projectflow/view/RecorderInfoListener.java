/*
 * Binds a VoicePermissionHandler to a MotionEvent and forwards each MediaRecorder info callback,
 * with the recorder and its what and extra codes, to onRecordFinished together with that event.
 */
package com.miretec.projectflow.view;

import android.media.MediaRecorder;
import android.view.MotionEvent;

final class RecorderInfoListener implements MediaRecorder.OnInfoListener {

    private final VoicePermissionHandler handler;
    /**
     * Kept from creation time, so every info callback from this listener reports this same
     * MotionEvent.
     */
    private final MotionEvent event;

    private RecorderInfoListener(VoicePermissionHandler handler, MotionEvent event) {
        this.handler = handler;
        this.event = event;
    }

    public static MediaRecorder.OnInfoListener create(VoicePermissionHandler handler, MotionEvent event) {
        return new RecorderInfoListener(handler, event);
    }

    @Override
    public void onInfo(MediaRecorder recorder, int what, int extra){
        handler.onRecordFinished(event, recorder, what, extra);
    }
}
