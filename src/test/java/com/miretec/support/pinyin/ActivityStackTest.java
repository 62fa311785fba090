/*
 * Checks under Robolectric that ActivityStack acts as a last-in stack of activities: top gives the
 * latest pushed one, removing it exposes the one below, and finishAll finishes every pushed
 * activity, including one removed and pushed again, then empties the stack so top gives null.
 */
package com.miretec.support.pinyin;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityStackTest {

    @Test
    public void topIsTheLastOpenedActivityAndFinishAllClosesEveryOne() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityStack.push(first);
        ActivityStack.push(second);
        assertSame(second, ActivityStack.top());

        ActivityStack.remove(second);
        assertSame(first, ActivityStack.top());

        ActivityStack.push(second);
        ActivityStack.finishAll();
        assertTrue(first.isFinishing() && second.isFinishing());
        assertNull(ActivityStack.top());
    }
}
