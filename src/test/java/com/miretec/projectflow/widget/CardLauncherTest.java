/*
 * Drives a card launcher whose data request can be held back, to check how a launch that never
 * gets its data is cancelled and how later launches then go. SlowLauncher either answers each
 * request at once with the data in answer or with no data, or it keeps the callback in pending.
 * Recorder appends each outcome to a list, so the list order is the order of outcomes. The main
 * looper only moves when the test idles it, so a timeout fires only when the test advances time
 * past it.
 */
package com.miretec.projectflow.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A card whose data never comes is cancelled after 100 s; the same launcher still opens the next
 * card, with that card's data only.
 */
@RunWith(RobolectricTestRunner.class)
public class CardLauncherTest {

    @Test
    public void aTimeoutDoesNotBlockTheNextCard() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SlowLauncher launcher = new SlowLauncher();
        List<String> events = new ArrayList<>();

        // A null answer makes requestData keep the callback and never answer, so only the
        // launcher's own timeout can end this launch.
        launcher.answer = null;
        launcher.launch(host, params("1"), new Recorder(events));
        // 101 s is past the 100 s limit; idling that long fires the timeout, which reports cancel
        // and starts no screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(101));
        assertEquals("[cancel]", events.toString());
        assertNull(shadowOf(host).getNextStartedActivity());

        // With data set, the stub answers inside requestData, so a plain idle without advancing
        // time is enough for the screen to start.
        launcher.answer = new JSONObject().put("list", "page");
        launcher.launch(host, params("2"), new Recorder(events));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[cancel, success]", events.toString());
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertNotNull(opened);
        // The data reaches the started screen as its JSON text under extraData.
        assertEquals("{\"list\":\"page\"}", opened.getStringExtra("extraData"));

        // A card without data opens without the previous card's data.
        launcher.answer = JSONObject.NULL;
        // The JSONObject.NULL sentinel makes the stub call onSuccess(null).
        launcher.launch(host, params("3"), new Recorder(events));
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes intents in order, so this is the third card's intent, and
        // it must carry no extraData left over from card 2.
        assertNull(shadowOf(host).getNextStartedActivity().getStringExtra("extraData"));
    }

    @Test
    public void anOldTimeoutDoesNotCancelTheNextCard() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SlowLauncher launcher = new SlowLauncher();
        List<String> events = new ArrayList<>();

        launcher.answer = null;
        // The first card's outcomes go to a list that is never checked; only card 2's events are
        // asserted.
        launcher.launch(host, params("1"), new Recorder(new ArrayList<>()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));

        // The next card's data comes 50 s after its launch, past the first card's 100 s mark.
        launcher.launch(host, params("2"), new Recorder(events));
        // 110 s have now passed since the first launch, so card 1's timeout is due while card 2's
        // is not. The second launch replaced pending, so the next line answers card 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        launcher.pending.onSuccess(new JSONObject().put("list", "page"));
        shadowOf(Looper.getMainLooper()).idle();

        // Only success: card 1's due timeout did not cancel card 2.
        assertEquals("[success]", events.toString());
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("{\"list\":\"page\"}", opened.getStringExtra("extraData"));
    }

    /**
     * Builds the parameters of a card-type message; launches differ only in the message id.
     */
    private static CardParams params(String msgId) {
        CardParams params = new CardParams();
        params.msgId = msgId;
        params.fromType = "card";
        return params;
    }

    /** Answers with the given data, with none (NULL), or not by itself (null; kept in pending). */
    static class SlowLauncher extends CardLauncher {
        Object answer;
        ResultCallback pending;

        @Override
        protected boolean canHandle(String service) {
            return "slow".equals(service);
        }

        @Override
        protected void requestData(CardParams params, ResultCallback callback) {
            // Picks by answer: the NULL sentinel answers with no data, a JSONObject answers with
            // itself, and null keeps the callback for the test to call later.
            if (answer == JSONObject.NULL) {
                callback.onSuccess(null);
            } else if (answer != null) {
                callback.onSuccess((JSONObject) answer);
            } else {
                pending = callback;
            }
        }

        @Override
        protected Intent createIntent(Context context) {
            return new Intent(context, Activity.class);
        }
    }

    /**
     * Turns each LoadCallback outcome into one word in the given list.
     */
    static class Recorder implements LoadCallback {
        final List<String> events;

        Recorder(List<String> events) {
            this.events = events;
        }

        @Override
        public void onSuccess() {
            events.add("success");
        }

        @Override
        public void onFailure() {
            events.add("failure");
        }

        @Override
        public void onCancel() {
            events.add("cancel");
        }
    }
}
