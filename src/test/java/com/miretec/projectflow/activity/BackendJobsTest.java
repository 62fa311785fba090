package com.miretec.projectflow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.miretec.projectflow.AppConfig;
import com.miretec.projectflow.FlowPrefs;
import com.miretec.projectflow.R;
import com.miretec.projectflow.chat.activity.ChooseFriendActivity;
import com.miretec.projectflow.socket.SocketManager;
import com.miretec.projectflow.widget.music.qq.QQMusicActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import io.socket.client.IO;
import io.socket.client.Socket;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import com.fasterxml.jackson.databind.JsonNode;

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
    /** The screens started since, with the intents that started them. */
    private final Map<ActivityController<? extends Activity>, Intent> screens = new LinkedHashMap<>();

    @Before
    public void start() throws Exception {
        backend = Backend.start(0, 0);
        AppConfig.serverUrl = backend.chat.url();
        AppConfig.apiUrl = backend.api.url();
        // the socket's singleton outlives the application of an earlier test: it reads this one's settings
        Field prefs = SocketManager.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(SocketManager.getInstance(), FlowPrefs.getInstance());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO);
        flow = Robolectric.buildActivity(FlowActivity.class).setup();
    }

    @After
    public void stop() {
        flow.pause().stop().destroy();
        backend.stop();
        // EventBus hands main-thread events over in one looper message at a time: one left queued
        // here would keep the next test's events from being delivered
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A guest tells Eva a phone number twice (the first time Eva asks for it) and is logged in. */
    @Test
    public void guestLogsInThroughEva() {
        login();
        assertEquals("100001", FlowPrefs.getInstance().getImUid());
        assertTrue(SocketManager.getInstance().isConnected());
    }

    /** A text to Eva comes back as Eva's answer in the chat's list. */
    @Test
    public void textToEvaComesBackAsEvasAnswer() {
        FlowActivity a = login();
        tap(a.btn_eva); // opens Eva's input
        waitFor(() -> a.inputEva.isInputVisible());
        type(a, a.editText, "今天天气怎么样");
        waitFor(() -> rows(a.lv_chat).contains("我听到了：“今天天气怎么样”"));
        assertTrue(rows(a.lv_chat).contains("我听到了：“今天天气怎么样”"));
    }

    /** A text typed in a friend's chat, opened from the friend list, reaches the backend and is stored. */
    @Test
    public void messageToFriendIsStored() {
        FlowActivity a = login();
        waitFor(() -> rows(a.lv_friend).contains("李娜"));
        click(a.lv_friend, "李娜");
        waitFor(() -> "100002".equals(a.chatTo));
        tap(a.btn_semantics); // opens the chat's keyboard input
        waitFor(() -> a.inputChat.isInputPanelShown());
        type(a, a.chatEditText, "明天见");
        waitFor(() -> !backend.chat.storedMessages().isEmpty());
        JsonNode stored = backend.chat.storedMessages().get(0);
        assertEquals("100001", stored.path("from").asText());
        assertEquals("100002", stored.path("to").asText());
        assertEquals("明天见", stored.path("content").path("msg").asText());
    }

    /** A friend's message shows on the friend's row of the friend panel as its text. */
    @Test
    public void friendsMessageShowsInTheFriendPanel() throws Exception {
        FlowActivity a = login();
        IO.Options options = new IO.Options();
        options.forceNew = true;
        Socket friend = IO.socket(backend.chat.url() + "?im_uid=100002&type=0&device_id=friend", options).connect();
        waitFor(friend::connected);
        friend.emit("msg", new JSONObject().put("to", "100001").put("target_type", "user")
                .put("content", new JSONObject().put("type", "txt").put("msg", "周末去爬山吗")));
        waitFor(() -> rows(a.lv_friend).contains("周末去爬山吗"));
        friend.close();
        assertTrue(rows(a.lv_friend).contains("周末去爬山吗"));
    }

    /**
     * The web music player (opened as a card opens it; nothing in the app starts it) shares its
     * page as a card to the chat it was opened from on the first tap.
     */
    @Test
    public void webPlayersShareSendsItsCardOnTheFirstTap() throws Exception {
        login();
        String page = backend.api.url() + "/vote"; // any page the player shows
        QQMusicActivity player = Robolectric.buildActivity(QQMusicActivity.class, new Intent(flow.get(), QQMusicActivity.class)
                .putExtra("params", "{\"chatTo\":\"100002\",\"fromType\":\"card\"}")
                .putExtra("infoObj", new JSONObject().put("playUrl", page).toString())).setup().get();
        player.findViewById(R.id.g4).performClick();
        waitFor(() -> !backend.chat.storedMessages().isEmpty());
        JsonNode stored = backend.chat.storedMessages().get(0);
        assertEquals("100002", stored.path("to").asText());
        assertEquals("music_qq_web", stored.path("content").path("msg").path("action").path("service").asText());
        assertEquals(page, stored.path("content").path("msg").path("action").path("info").path("playUrl").asText());
    }

    /**
     * A group created from ChooseFriendActivity (contacts, build group, two friends, the name it
     * offers) appears in the contacts' group list.
     */
    @Test
    public void groupCreatedFromChooseFriendAppearsInContacts() {
        FlowActivity a = login();
        a.openContacts();
        waitFor(() -> screen(ContactsActivity.class) != null);
        ContactsActivity contacts = screen(ContactsActivity.class);
        contacts.iv_build_group.performClick();
        waitFor(() -> screen(ChooseFriendActivity.class) != null);
        ChooseFriendActivity choose = screen(ChooseFriendActivity.class);
        click(choose.lv_new_friend, "李娜");
        click(choose.lv_new_friend, "王芳");
        choose.iv_build_group.performClick();
        choose.onCreateGroup(null);
        waitFor(() -> choose.isFinishing());
        contacts.rl_switch_group.performClick();
        assertTrue(rows(contacts.lv_all_friend).contains("王芳、李娜"));
    }

    /** The guest's log-in: Eva asks for the phone number the first time it is told. */
    private FlowActivity login() {
        FlowActivity a = flow.get();
        waitFor(() -> a.inputEva.isInputVisible() && SocketManager.getInstance().isConnected());
        type(a, a.editText, "13800000001");
        waitFor(() -> rows(a.lv_chat).contains("请先输入你的手机号码"));
        type(a, a.editText, "13800000001");
        // logged in, the app loads the user's friends and groups (LoadingDataActivity), then shows them
        waitFor(() -> !FlowPrefs.getInstance().getString("im_token").isEmpty() && screens.isEmpty()
                && rows(a.lv_friend).contains("李娜"));
        return a;
    }

    private static void type(FlowActivity a, EditText input, String text) {
        input.setText(text);
        a.onEditorAction(input, EditorInfo.IME_ACTION_SEND, null);
    }

    /** The started screen of the class, while it is up. */
    private <T extends Activity> T screen(Class<T> type) {
        for (ActivityController<? extends Activity> screen : screens.keySet()) {
            if (type.isInstance(screen.get())) {
                return type.cast(screen.get());
            }
        }
        return null;
    }

    /** A short tap. */
    private static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Taps the list's row that shows the text. */
    private static void click(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            StringBuilder texts = new StringBuilder();
            texts(row, texts);
            if (texts.toString().contains(text)) {
                if (list.getOnItemClickListener() != null) {
                    list.performItemClick(row, i, i);
                } else {
                    row.performClick();
                }
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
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
     * Real sockets take real time: runs the main looper until done, for at most 30 s, handing the
     * chats that FlowActivity opens (openChat) to its single instance.
     */
    private void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (intent.getComponent() == null) {
                    continue; // the system's permission dialog: the permissions are granted
                }
                if (intent.getComponent().getClassName().equals(FlowActivity.class.getName())) {
                    flow.newIntent(intent);
                } else {
                    try {
                        flow.pause();
                        screens.put(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup(), intent);
                    } catch (ClassNotFoundException e) {
                        throw new AssertionError(e);
                    }
                }
            }
            for (Iterator<Map.Entry<ActivityController<? extends Activity>, Intent>> it = screens.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<ActivityController<? extends Activity>, Intent> screen = it.next();
                if (screen.getKey().get().isFinishing()) {
                    shadowOf(flow.get()).receiveResult(screen.getValue(), shadowOf(screen.getKey().get()).getResultCode(), shadowOf(screen.getKey().get()).getResultIntent());
                    screen.getKey().pause();
                    flow.resume();
                    screen.getKey().stop().destroy();
                    it.remove();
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
