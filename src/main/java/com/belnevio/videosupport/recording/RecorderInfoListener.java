/*
 * Forwards every MediaRecorder info event, such as reaching the maximum duration, to the
 * controller's stopRecording without checking the what code.
 */
package com.belnevio.videosupport.recording;

import android.media.MediaRecorder;

class RecorderInfoListener implements MediaRecorder.OnInfoListener {
    final CameraRecordingController controller;

    RecorderInfoListener(CameraRecordingController controller) {
        this.controller = controller;
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        this.controller.stopRecording();
    }

}
