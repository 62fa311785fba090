/*
 * Drives VideoSelectActivity end to end under Robolectric with a fake back camera. It creates the
 * preview surface by hand, holds the record button for 3.5 seconds of looper time, then taps send.
 * It then checks that the activity finishes with RESULT_OK and an mp4 path under
 * StoragePaths.SHORT_VIDEO_DIR in the "videoPath" extra.
 */
package com.belnevio.videosupport.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.belnevio.videosupport.IdRes;
import com.belnevio.videosupport.util.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoSelectActivityTest {

    @Test
    public void holdingRecordForThreeSecondsThenSendReturnsTheVideoPath() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registering a back-facing camera at index 0 gives the activity a camera to find.
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
                ShadowCamcorderProfile.createProfile(10, 2, 2, 30000000, 30, 640, 480, 3, 96000, 44100, 2, 1));

        VideoSelectActivity activity = Robolectric.buildActivity(VideoSelectActivity.class).setup().get();
        SurfaceView preview = (SurfaceView) activity.findViewById(IdRes.video);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(preview)).getFakeSurfaceHolder();
        // Robolectric's SurfaceView never creates a surface by itself, so each callback the
        // activity registered is told of one by hand before recording starts.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }

        long now = SystemClock.uptimeMillis();
        activity.findViewById(IdRes.btn_vd).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Advancing the main looper by 3500 ms runs whatever the activity posted during the hold,
        // without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        now = SystemClock.uptimeMillis();
        activity.findViewById(IdRes.btn_vd).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        // Send must be enabled once the held button is released.
        assertTrue(activity.findViewById(IdRes.send).isEnabled());

        activity.findViewById(IdRes.send).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("videoPath");
        // Passing the path as the message shows it when the check fails.
        assertTrue(path, path.startsWith(StoragePaths.SHORT_VIDEO_DIR) && path.endsWith(".mp4"));
    }
}
