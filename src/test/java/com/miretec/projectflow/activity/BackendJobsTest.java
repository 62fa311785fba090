package com.miretec.projectflow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.miretec.projectflow.AppConfig;
import com.miretec.projectflow.FlowPrefs;
import com.miretec.projectflow.socket.SocketManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import stubs.server.Backend;

/**
 * The app against the stand-in backend over real sockets: FlowActivity as the app starts it, a
 * guest logging in through Eva, then the jobs of a logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BackendJobsTest {
    private Backend backend;
    private ActivityController<FlowActivity> flow;

    @Before
    public void start() throws Exception {
        backend = Backend.start(0, 0);
        AppConfig.serverUrl = backend.chat.url();
        AppConfig.apiUrl = backend.api.url();
        // the socket's singleton outlives the application of an earlier test: it reads this one's settings
        Field prefs = SocketManager.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(SocketManager.getInstance(), FlowPrefs.getInstance());
        flow = Robolectric.buildActivity(FlowActivity.class).setup();
    }

    @After
    public void stop() {
        flow.pause().stop().destroy();
        backend.stop();
    }

    /** A guest tells Eva a phone number twice (the first time Eva asks for it) and is logged in. */
    @Test
    public void guestLogsInThroughEva() {
        login();
        assertEquals("100001", FlowPrefs.getInstance().getImUid());
        assertTrue(SocketManager.getInstance().isConnected());
    }

    @Test
    public void textToEvaComesBackAsEvasAnswer() {
        FlowActivity a = login();
        type(a, a.editText, "今天天气怎么样");
        waitFor(() -> rows(a.lv_chat).contains("我听到了：“今天天气怎么样”"));
        assertTrue(rows(a.lv_chat).contains("我听到了：“今天天气怎么样”"));
    }

    private FlowActivity login() {
        FlowActivity a = flow.get();
        waitFor(() -> a.inputEva.isInputVisible() && SocketManager.getInstance().isConnected());
        type(a, a.editText, "13800000001");
        waitFor(() -> "request_client_info".equals(pending(a)));
        type(a, a.editText, "13800000001");
        waitFor(() -> !FlowPrefs.getInstance().getString("im_token").isEmpty() && SocketManager.getInstance().isConnected());
        return a;
    }

    private static void type(FlowActivity a, EditText input, String text) {
        input.setText(text);
        a.onEditorAction(input, EditorInfo.IME_ACTION_SEND, null);
    }

    static Object pending(FlowActivity a) {
        try { java.lang.reflect.Field f = FlowActivity.class.getDeclaredField("pendingRequest"); f.setAccessible(true); return f.get(a); } catch (Exception e) { return e; }
    }

    /** The texts that the list's rows show. */
    private static String rows(ListView list) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts(list.getAdapter().getView(i, null, list), texts);
        }
        return texts.toString();
    }

    private static void texts(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /**
     * Real sockets take real time: runs the main looper until done, for at most 10 s, handing the
     * chats that FlowActivity opens (openChat) to its single instance.
     */
    private void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (intent.getComponent().getClassName().equals(FlowActivity.class.getName())) {
                    flow.newIntent(intent);
                }
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
