/*
 * Recording setup steps in call order: open a camera, get a profile, configure parameters for a
 * preview size, create a recorder, and stop.
 */
package com.belnevio.videosupport.recording;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;

public interface RecordingController {

    Camera openCamera();

    CamcorderProfile getProfile();

    Camera.Parameters configureParameters(Camera camera, Camera.Size previewSize);

    MediaRecorder createRecorder(Camera camera, String videoFilePath, int screenOrientation, Camera.Size previewSize);

    void stopRecording();
}
