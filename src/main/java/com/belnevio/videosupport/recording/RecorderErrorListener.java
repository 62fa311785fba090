/*
 * Forwards every MediaRecorder error, whatever its codes, to the owning controller's
 * stopRecording. One is created for each recorder in createRecorder.
 */
package com.belnevio.videosupport.recording;

import android.media.MediaRecorder;

class RecorderErrorListener implements MediaRecorder.OnErrorListener {
    final CameraRecordingController controller;

    RecorderErrorListener(CameraRecordingController controller) {
        this.controller = controller;
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        this.controller.stopRecording();
    }
}
