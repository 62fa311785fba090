/*
 * Drives the InputChat fragment inside a Robolectric FragmentActivity to check its emoticon panel
 * end to end. Opening the keyboard and then pressing the emoji button must report showInput and
 * showBox in that order, the pager must open on the default tab's first page, and tapping that
 * page's first cell must reach the callback and be stored as a recent emoticon. Emoticons load on
 * a separate thread, so the test joins that thread before reading the panel, and it idles the main
 * looper by hand after each UI step.
 */
package com.zalbenex.emoticon.chatview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miretec.support.SupportManager;
import com.zalbenex.emoticon.IdRes;
import com.zalbenex.emoticon.chatview.emoticon.FaceGridView;
import com.zalbenex.emoticon.data.Emoticon;
import com.zalbenex.emoticon.util.EmoticonManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InputChatTest {

    /**
     * Records the show and hide callbacks as strings in call order, so a whole sequence can be
     * checked with one toString, and keeps each clicked emoticon; the long-click and preview hooks
     * are left empty because nothing here checks them.
     */
    static class Callback implements InputChatCallback {
        final List<String> events = new ArrayList<>();
        final List<Emoticon> clicked = new ArrayList<>();

        @Override public void onShowBox() { events.add("showBox"); }
        @Override public void onHideBox() { events.add("hideBox"); }
        @Override public void onShowInput() { events.add("showInput"); }
        @Override public void onHideInput() { events.add("hideInput"); }
        @Override public void onEmoticonClick(Emoticon e, View v, Emoticon.EmotionCategory c) { clicked.add(e); }
        @Override public void onEmoticonLongClick(Emoticon e, View v, Emoticon.EmotionCategory c) { }
        @Override public void onEmoticonPreview(Emoticon e, ImageView iv) { }
        @Override public void onStickerPreview(ImageView iv) { }
    }

    /**
     * Joins each live thread whose class is named LoadEmoticonsThread, waiting up to 10 seconds
     * for each; if loading has already ended, no such thread exists and it returns at once.
     */
    private static void waitForEmoticonLoading() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getSimpleName().equals("LoadEmoticonsThread")) {
                thread.join(10000);
            }
        }
    }

    /**
     * Searches the view tree depth-first for a FaceGridView that is shown and has cells. Pages of
     * a ViewPager that are off screen still count as shown, so a grid found among a group's
     * children is accepted only when its left edge equals that group's scrollX, which picks the
     * page scrolled into view.
     */
    private static FaceGridView shownGrid(View view) {
        if (view instanceof FaceGridView && view.isShown() && ((FaceGridView) view).getChildCount() > 0) {
            return (FaceGridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                FaceGridView grid = shownGrid(((ViewGroup) view).getChildAt(i));
                if (grid != null && grid.getLeft() == ((ViewGroup) view).getScrollX()) {
                    return grid;
                }
            }
        }
        return null;
    }

    @Test
    public void emoticonPanelShowsPagesAndTapReachesCallbackAndRecents() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so getView is not null in the steps
        // below.
        SupportManager.init(activity);
        InputChat inputChat = new InputChat();
        Callback callback = new Callback();
        inputChat.setCallback(callback);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, inputChat, "input_chat").commitNow();
        waitForEmoticonLoading();

        inputChat.showKeyboardInput();
        // Advances the main looper by 300 ms of fake time, so work posted with a delay up to that
        // has run before the emoji button is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        inputChat.getView().findViewById(IdRes.emoji_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[showInput, showBox]", callback.events.toString());

        // recent tab: one (empty) page, default tab: 45 emoticons in pages of 15; the default tab shows
        ViewPager pager = (ViewPager) inputChat.getView().findViewById(IdRes.emotionViewPager);
        // 1 recent page + 45 / 15 = 3 default pages gives 4; item 1 is the default tab's first
        // page, just after the recent one.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        FaceGridView grid = shownGrid(pager);
        assertEquals(15, grid.getAdapter().getCount());
        View firstCell = grid.getChildAt(0);
        assertEquals("Shutup", ((TextView) firstCell.findViewById(IdRes.emo_txt)).getText().toString());

        // Goes through the grid's item click listener with position 0, as a tap on the first cell
        // would.
        grid.performItemClick(firstCell, 0, 0);

        assertEquals(1, callback.clicked.size());
        Emoticon emoticon = callback.clicked.get(0);
        assertEquals("default_Shutup", emoticon.getKey());
        assertEquals(EmoticonManager.getInstance(activity).getEmoticonByKey("default_Shutup").getResUri(),
                emoticon.getResUri());
        // Tab 0 is the recent tab, so finding the clicked key first on its first page shows the
        // tap was recorded.
        assertEquals(emoticon.getKey(),
                EmoticonManager.getInstance(activity).getTabs().get(0).getPages().get(0).getEmoticons().get(0).getKey());
        // The message argument prints the saved text if the check fails.
        String saved = activity.getSharedPreferences("emoji_spath", Context.MODE_PRIVATE).getString("recenteEmn", "");
        assertTrue(saved, saved.contains("\"order\":0"));
    }
}
