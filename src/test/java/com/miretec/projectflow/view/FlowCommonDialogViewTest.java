/*
 * Tests FlowCommonDialogView, a view that binding() attaches to the activity's content frame. In
 * BOTH mode, button eb calls onConfirm and leaves the overlay showing, while button e_ calls
 * onCancel, hides the overlay and detaches it. In ONLYOK mode view n_ is gone and na stays
 * visible. The shared listener records answers in click order, so assertions read them by index.
 */
package com.miretec.projectflow.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miretec.projectflow.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The OK/Cancel overlay that screens lay over themselves before leaving a group and the like. */
@RunWith(RobolectricTestRunner.class)
public class FlowCommonDialogViewTest {

    private final List<String> answers = new ArrayList<>();

    /**
     * JUnit makes a new test instance for each test method, so the answers list starts empty in
     * each one.
     */
    private final DialogActionListener listener = new DialogActionListener() {
        @Override
        public void onConfirm() {
            answers.add("ok");
        }

        @Override
        public void onCancel() {
            answers.add("cancel");
        }
    };

    @Test
    public void overlayAsksAndReportsTheAnswer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        FlowCommonDialogView dialog = new FlowCommonDialogView(activity, FlowCommonDialogView.BOTH, "退出群聊？", listener);

        // binding() puts the overlay directly in the content frame, as the assertSame below
        // checks.
        dialog.binding();
        assertSame(content, dialog.getParent());
        assertEquals("退出群聊？", ((TextView) dialog.findViewById(R.id.n8)).getText().toString());

        dialog.findViewById(R.id.eb).performClick();
        assertEquals("ok", answers.get(0));
        assertTrue("confirm leaves the overlay to its owner", dialog.isShowing());

        // Cancel both reports and removes the overlay, so afterwards it is neither showing nor
        // attached to a parent.
        dialog.findViewById(R.id.e_).performClick();
        assertEquals("cancel", answers.get(1));
        assertFalse(dialog.isShowing());
        assertNull(dialog.getParent());
    }

    @Test
    public void okOnlyOverlayHidesCancel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlowCommonDialogView dialog = new FlowCommonDialogView(activity, FlowCommonDialogView.ONLYOK, "已保存", listener);

        assertEquals(View.GONE, dialog.findViewById(R.id.n_).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.na).getVisibility());
    }
}
