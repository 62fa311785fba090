/*
 * Calls KeyboardHeightProvider's global-layout handler by hand, on a real activity's content view.
 * Two layouts in a row give one callback once the main looper advances 300 ms, so reports are
 * debounced. Clearing the callback while a report is pending drops that report.
 */
package com.miretec.projectflow.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The keyboard height the chat screens follow while their input panel is open. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardHeightProviderTest {

    @Test
    public void heightIsReportedOnceAfterLayoutsSettleAndNotAfterClearing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View root = activity.findViewById(android.R.id.content);
        KeyboardHeightProvider provider = new KeyboardHeightProvider(root);
        List<Integer> heights = new ArrayList<>();
        provider.setHeightCallback(heights::add);

        // Two back-to-back layouts within the delay lead to a single reported height, not two.
        provider.onGlobalLayout();
        provider.onGlobalLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, heights.size());

        provider.onGlobalLayout();
        // The callback is cleared while a report is pending, so after the same 300 ms the count is
        // still 1.
        provider.clearHeightCallback();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, heights.size());
    }
}
