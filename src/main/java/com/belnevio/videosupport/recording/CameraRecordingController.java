/*
 * Builds the camera recording pipeline for a RecordView. It opens the default camera, derives a
 * high-quality MPEG-4 profile, and sets the preview size and continuous-video focus. It then
 * assembles a MediaRecorder that writes to a given file. getProfile stores the profile in a field
 * that createRecorder later applies, so getProfile must be called first. Info and error events of
 * each recorder are routed back to stopRecording through listener objects that hold this
 * controller.
 */
package com.belnevio.videosupport.recording;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;

import com.belnevio.videosupport.view.RecordView;

public class CameraRecordingController implements RecordingController {
    private RecordView previewView;
    private CamcorderProfile profile;
    private MediaRecorder recorder;

    public CameraRecordingController(RecordView previewView) {
        this.previewView = previewView;
    }

    @Override
    public Camera openCamera() {
        return Camera.open();
    }

    @Override
    public CamcorderProfile getProfile() {
        profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
        // The bit rate set here is replaced by setVideoEncodingBitRate in createRecorder, because
        // that call comes after setProfile.
        profile.videoBitRate = 14000;
        profile.fileFormat = MediaRecorder.OutputFormat.MPEG_4;
        return profile;
    }

    @Override
    public Camera.Parameters configureParameters(Camera camera, Camera.Size previewSize) {
        Camera.Parameters parameters = camera.getParameters(); //设置摄像头的预览分辨率
        parameters.setPreviewSize(previewSize.width, previewSize.height);
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        return parameters;
    }

    @Override
    public MediaRecorder createRecorder(Camera camera, String videoFilePath, int screenOrientation, Camera.Size previewSize) {
        recorder = new MediaRecorder();
        recorder.setCamera(camera);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setProfile(profile);
        // The bit rate scales with frame area: 640x480 gives 5 * 307200 = 1536000 bits per second.
        recorder.setVideoEncodingBitRate(5 * previewSize.width * previewSize.height);
        recorder.setMaxDuration(20000);
        recorder.setOutputFile(videoFilePath);
        recorder.setPreviewDisplay(previewView.getPreviewSurface());
        recorder.setVideoSize(previewSize.width, previewSize.height);
        // setOrientationHint exists from API level 9. Orientation 1 tags the file as rotated 90
        // degrees, 0 as 270, and any other value adds no hint.
        if (Build.VERSION.SDK_INT >= 9) {
            if (screenOrientation == 1) {
                recorder.setOrientationHint(90);
            } else if (screenOrientation == 0) {
                recorder.setOrientationHint(270);
            }
        }
        recorder.setOnInfoListener(new RecorderInfoListener(this));
        recorder.setOnErrorListener(new RecorderErrorListener(this));
        return recorder;
    }

    @Override
    public void stopRecording() {
    }
}
