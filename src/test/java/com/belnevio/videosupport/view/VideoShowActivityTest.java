/*
 * Starts VideoShowActivity with a file videoUri extra and checks that the show view is on screen
 * and the activity still open. It then shows that a single ACTION_DOWN on the content view, with
 * no ACTION_UP, finishes the activity.
 */
package com.belnevio.videosupport.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.belnevio.videosupport.IdRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoShowActivityTest {

    @Test
    public void showsTheVideoUntilTouched() {
        // setup brings the activity to the resumed, visible state, which isShown needs.
        VideoShowActivity activity = Robolectric.buildActivity(VideoShowActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoShowActivity.class)
                        .putExtra("videoUri", "file:///sdcard/video/clip.mp4")).setup().get();
        assertTrue(activity.findViewById(IdRes.show).isShown());
        assertFalse(activity.isFinishing());

        long now = SystemClock.uptimeMillis();
        activity.findViewById(IdRes.content).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));

        assertTrue(activity.isFinishing());
    }
}
