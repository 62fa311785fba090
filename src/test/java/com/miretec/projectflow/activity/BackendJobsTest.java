package com.miretec.projectflow.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miretec.projectflow.AppConfig;
import com.miretec.projectflow.FlowPrefs;
import com.miretec.projectflow.R;
import com.miretec.projectflow.chat.activity.AtSomeoneActivity;
import com.miretec.projectflow.chat.activity.ChooseFriendActivity;
import com.miretec.projectflow.chat.activity.GroupSetActivity;
import com.miretec.projectflow.chat.activity.LogoutActivity;
import com.miretec.projectflow.chat.activity.MediaSelectorActivity;
import com.miretec.projectflow.chat.activity.SendService;
import com.miretec.projectflow.chat.activity.UserSettingActivity;
import com.miretec.projectflow.socket.SocketManager;
import com.miretec.projectflow.utils.Md5Utils;
import com.miretec.projectflow.utils.audio.AmrRecorder;
import com.miretec.projectflow.view.NewEvaView;
import com.miretec.projectflow.widget.music.qq.QQMusicActivity;
import com.miretec.projectflow.widget.other.FlowWebActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowEnvironment;

import com.fasterxml.jackson.databind.JsonNode;

import io.socket.client.IO;
import io.socket.client.Socket;

import org.json.JSONArray;
import org.json.JSONObject;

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
    /** The users' other devices that the test logged in. */
    private final List<Socket> devices = new ArrayList<>();

    @Before
    public void start() throws Exception {
        backend = AppStart.backend();
        AppConfig.serverUrl = backend.chat.url();
        AppConfig.apiUrl = backend.api.url();
        AppConfig.imageUrl = backend.oss.url() + "/";
        // the socket's singleton outlives the application of an earlier test: it reads this one's settings
        Field prefs = SocketManager.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(SocketManager.getInstance(), FlowPrefs.getInstance());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        flow = Robolectric.buildActivity(FlowActivity.class).setup();
    }

    @After
    public void stop() {
        devices.forEach(Socket::close);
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

    /**
     * The address book uploaded at the first log-in is kept on the backend when the user logs out
     * and in again on the device (nothing new to upload): 刘洋, who is in it, uploading his own book
     * with the user's number is matched with the user.
     */
    @Test
    public void addressBookKeptOnASecondLogin() throws Exception {
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        FlowActivity first = login();
        tap(first.btn_eva);
        waitFor(() -> first.inputEva.isInputVisible());
        type(first, first.editText, "退出登录");
        waitFor(() -> screen(LogoutActivity.class) != null);
        screen(LogoutActivity.class).findViewById(R.id.s6).performClick(); // the app starts over
        waitFor(() -> screen(LoadingScreen.class) != null);
        AppStart.endVideo(screen(LoadingScreen.class));
        waitFor(() -> flow.get() != first);
        login();
        List<JSONObject> inbox = new CopyOnWriteArrayList<>();
        device("13800000004", inbox).emit("msg", new JSONObject().put("to", "Eva_AI").put("operation", new JSONObject()
                .put("service", "request:uploadContacts").put("requestID", "serverOpt.contacts")
                .put("info", new JSONObject().put("md5s", new JSONArray().put(Md5Utils.md5("13800000001"))))));
        waitFor(() -> received(inbox, "response", "serverOpt.contacts") != null);
        JSONObject info = received(inbox, "response", "serverOpt.contacts").getJSONObject("info");
        assertTrue(info.getJSONArray("matchFriends").toString().contains("\"100001\""));
    }

    /** The device's address book: 刘洋. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{Phone.NUMBER, Phone.DISPLAY_NAME});
            cursor.addRow(new Object[]{"138 0000 0004", "刘洋"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** A web address asked of Eva comes back as a web card that opens the page. */
    @Test
    public void webAddressAskedOfEvaOpensThePage() {
        FlowActivity a = login();
        tap(a.btn_eva);
        waitFor(() -> a.inputEva.isInputVisible());
        type(a, a.editText, "打开 " + backend.api.url() + "/vote");
        waitFor(() -> screen(FlowWebActivity.class) != null);
        WebView page = (WebView) screen(FlowWebActivity.class).findViewById(R.id.kp);
        assertEquals(backend.api.url() + "/vote", shadowOf(page).getLastLoadedUrl());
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
        pause(1000); // the user types
        assertTrue(a.inputChat.isInputPanelShown());
        type(a, a.chatEditText, "明天见");
        waitFor(() -> !backend.chat.storedMessages().isEmpty());
        JsonNode stored = backend.chat.storedMessages().get(0);
        assertEquals("100001", stored.path("from").asText());
        assertEquals("100002", stored.path("to").asText());
        assertEquals("明天见", stored.path("content").path("msg").asText());
    }

    /**
     * Text typed in a friend's chat and not sent is the chat's draft: closed, it comes back when the
     * chat is opened again after another chat, whose input stays empty; once sent, it is gone.
     */
    @Test
    public void unsentTextComesBackAsTheChatsDraft() {
        FlowActivity a = login();
        String[] shown = new String[3];
        for (int step = 0; step < 3; step++) {
            for (String[] chat : new String[][]{{"李娜", "100002"}, {"王芳", "100003"}}) {
                pause(500); // the friend panel takes a tap within 400 ms of the last as a double tap
                click(a.lv_friend, chat[0]);
                waitFor(() -> chat[1].equals(a.chatTo));
                tap(a.btn_semantics);
                waitFor(() -> a.inputChat.isInputPanelShown());
                if (chat[0].equals("李娜")) {
                    shown[step] = a.chatEditText.getText().toString();
                    if (step == 0) a.chatEditText.setText("晚上七点在西单见");
                    if (step == 1) type(a, a.chatEditText, shown[step]);
                } else {
                    assertEquals("", a.chatEditText.getText().toString());
                }
                tap(a.lv_chat); // closes the input
                waitFor(() -> !a.inputChat.isInputPanelShown());
            }
        }
        assertArrayEquals(new String[]{"", "晚上七点在西单见", ""}, shown);
        assertEquals("晚上七点在西单见", backend.chat.storedMessages().get(0).path("content").path("msg").asText());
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
     * offers) appears in the contacts' group list, and a text typed in its chat reaches the group
     * with the member picked in the mention picker.
     */
    @Test
    public void groupCreatedFromChooseFriendAppearsInContactsAndTakesTexts() {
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
        // its chat, from the group list: a text typed once the input is open reaches the group
        click(contacts.lv_all_friend, "王芳、李娜");
        waitFor(() -> !a.singleChat && screens.isEmpty());
        tap(a.btn_semantics);
        waitFor(() -> a.inputChat.isInputPanelShown());
        pause(1000);
        a.chatEditText.getText().append("@"); // the mention picker
        waitFor(() -> screen(AtSomeoneActivity.class) != null);
        click((AdapterView<?>) screen(AtSomeoneActivity.class).findViewById(R.id.dg), "李娜");
        waitFor(() -> screens.isEmpty() && !a.inputChat.isInputPanelShown());
        tap(a.btn_semantics); // the input again, with the mention in it
        waitFor(() -> a.inputChat.isInputPanelShown());
        type(a, a.chatEditText, a.chatEditText.getText() + "大家好");
        waitFor(() -> backend.chat.storedMessages().stream().anyMatch(m -> "group".equals(m.path("target_type").asText())));
        JsonNode stored = backend.chat.storedMessages().get(backend.chat.storedMessages().size() - 1);
        assertEquals(a.chatTo, stored.path("to").asText());
        assertEquals("@李娜\u2005大家好", stored.path("content").path("msg").asText());
        assertEquals("[\"100002\"]", stored.path("content").path("at").toString()); // the mention, kept while the picker was up
    }

    /**
     * Each button works again after a hold: two holds of Eva's button in a row each reach Eva, whose
     * answers show; two voice messages in a row in a friend's chat both reach the friend.
     */
    @Test
    public void buttonsHeldTwiceSendTwice() {
        FlowActivity a = login();
        for (String heard : new String[]{"今天天气怎么样", "明天会下雨吗"}) {
            System.setProperty("iflytek.speech.text", heard);
            hold(a.btn_eva, () -> { });
            waitFor(() -> rows(a.lv_chat).contains("我听到了：“" + heard + "”") && !a.findViewById(R.id.rv).isShown());
            assertTrue(rows(a.lv_chat).contains("我听到了：“" + heard + "”"));
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(a.lv_friend, "李娜");
        waitFor(() -> "100002".equals(a.chatTo));
        for (int sent = 1; sent <= 2; sent++) {
            // the microphone: the recorder's file gets the sound
            hold(a.btn_semantics, () -> {
                try {
                    Field recorder = NewEvaView.class.getDeclaredField("recordingManager");
                    recorder.setAccessible(true);
                    Files.write(Paths.get(((AmrRecorder) recorder.get(a.btn_semantics)).getFilePath()), new byte[]{'#', '!', 'A', 'M', 'R', '\n'});
                } catch (ReflectiveOperationException | IOException e) {
                    throw new AssertionError(e);
                }
            });
            int count = sent;
            waitFor(() -> backend.chat.storedMessages().size() == count);
            assertEquals(count, backend.chat.storedMessages().size());
        }
    }

    /**
     * A picture sent from 李娜's chat (the picture selector, the send service, the bucket): when 李娜
     * logs in on this device, the row of the picture in 张伟's chat and the viewer it opens ask the
     * bucket for the picture and get its bytes.
     */
    @Test
    public void pictureSentIsFetchedFromBucketByFriend() throws Exception {
        FlowActivity a = login();
        click(a.lv_friend, "李娜");
        waitFor(() -> "100002".equals(a.chatTo));
        tap(a.btn_semantics); // the chat's input, and in it the picture control
        waitFor(() -> a.inputChat.isInputPanelShown());
        ((ViewGroup) a.findViewById(R.id.pic_view)).getChildAt(0).performClick();
        waitFor(() -> screen(MediaSelectorActivity.class) != null);
        File picture = new File(a.getCacheDir(), "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        screen(MediaSelectorActivity.class).presenter.onImageSelected(picture.getPath());
        screen(MediaSelectorActivity.class).onClickSendPic();
        Robolectric.buildService(SendService.class, shadowOf(a.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        waitFor(() -> !backend.chat.storedMessages().isEmpty());
        String key = backend.chat.storedMessages().get(0).path("content").path("msg").path("link").asText();
        // 张伟 logs out, 李娜 logs in
        tap(a.btn_eva);
        waitFor(() -> a.inputEva.isInputVisible());
        type(a, a.editText, "退出登录");
        waitFor(() -> screen(LogoutActivity.class) != null);
        screen(LogoutActivity.class).onConfirm();
        waitFor(() -> screen(LoadingScreen.class) != null);
        AppStart.endVideo(screen(LoadingScreen.class));
        waitFor(() -> flow.get() != a);
        FlowActivity b = login("13800000002", "张伟");
        click(b.lv_friend, "张伟");
        waitFor(() -> "100001".equals(b.chatTo) && b.lv_chat.getAdapter().getCount() == 1);
        View row = b.lv_chat.getAdapter().getView(0, null, b.lv_chat);
        row.findViewById(R.id.tt).performClick();
        waitFor(() -> screen(PicShowActivity.class) != null);
        byte[] stored = Files.readAllBytes(new File(backend.oss.folder(), key).toPath());
        assertArrayEquals(stored, fetched((SimpleDraweeView) row.findViewById(R.id.tz))); // the row's view of a wide picture
        assertArrayEquals(stored, fetched(screen(PicShowActivity.class).iv_pic_large));
    }

    /**
     * A friend's message, while another chat is open, shows a banner that names the friend, and its
     * text on the friend's row of the friend panel.
     */
    @Test
    public void friendsMessageShowsABannerInAnotherChat() throws Exception {
        FlowActivity a = login();
        click(a.lv_friend, "王芳");
        waitFor(() -> "100003".equals(a.chatTo));
        device("13800000002", new CopyOnWriteArrayList<>()).emit("msg", new JSONObject().put("to", "100001")
                .put("target_type", "user").put("content", new JSONObject().put("type", "txt").put("msg", "在吗")));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View banner = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("李娜: 在吗", ((TextView) banner.findViewById(R.id.i7)).getText().toString());
        waitFor(() -> rows(a.lv_friend).contains("在吗"));
        assertTrue(rows(a.lv_friend).contains("在吗")); // the friend's row shows the message's text
    }

    /**
     * A friend renamed in the friend's settings (the chat's title opens them) is kept under the new
     * name, which titles the chat.
     */
    @Test
    public void friendRenamedInTheSettingsTitlesTheChat() {
        FlowActivity a = login();
        click(a.lv_friend, "李娜");
        waitFor(() -> "100002".equals(a.chatTo));
        a.onClickNick(a.tv_chat_name);
        waitFor(() -> screen(UserSettingActivity.class) != null);
        UserSettingActivity settings = screen(UserSettingActivity.class);
        settings.findViewById(R.id.ny).performClick();
        waitFor(() -> settings.findViewById(R.id.o_) != null);
        ((TextView) settings.findViewById(R.id.o_)).setText("娜娜");
        settings.findViewById(R.id.s6).performClick();
        waitFor(() -> "娜娜".equals(a.tv_chat_name.getText().toString()) && rows(a.lv_friend).contains("娜娜"));
        assertEquals("娜娜", a.tv_chat_name.getText().toString());
        assertTrue(rows(a.lv_friend).contains("娜娜"));
    }

    /**
     * A member who leaves a group of three or fewer (its settings, from the chat's title) drops it:
     * the settings close and the other member is told.
     */
    @Test
    public void memberLeavingASmallGroupDropsIt() throws Exception {
        FlowActivity a = login();
        List<JSONObject> inbox = new CopyOnWriteArrayList<>();
        device("13800000002", inbox).emit("msg", new JSONObject().put("to", "Eva_AI").put("operation", new JSONObject()
                .put("service", "request:createGroup").put("requestID", "serverOpt.createGroup")
                .put("info", new JSONObject().put("group_name", "周末").put("member_id", new JSONArray().put("100001")))));
        a.openContacts();
        waitFor(() -> screen(ContactsActivity.class) != null);
        ContactsActivity contacts = screen(ContactsActivity.class);
        contacts.rl_switch_group.performClick();
        waitFor(() -> rows(contacts.lv_all_friend).contains("周末"));
        click(contacts.lv_all_friend, "周末");
        waitFor(() -> a.chatTo.startsWith("g_") && screens.isEmpty());
        a.onClickNick(a.tv_chat_name);
        waitFor(() -> screen(GroupSetActivity.class) != null);
        GroupSetActivity settings = screen(GroupSetActivity.class);
        click((AdapterView<?>) settings.findViewById(R.id.e8), "退出该群");
        ViewGroup content = (ViewGroup) settings.findViewById(android.R.id.content);
        content.getChildAt(content.getChildCount() - 1).findViewById(R.id.eb).performClick(); // the dialog's OK
        waitFor(() -> received(inbox, "operation", "delGroup") != null && settings.isFinishing());
        assertTrue(received(inbox, "operation", "delGroup") != null && settings.isFinishing());
    }

    /** The guest's log-in: Eva asks for the phone number the first time it is told. */
    private FlowActivity login() {
        return login("13800000001", "李娜");
    }

    /** The log-in of the user of the phone number, who has the friend. */
    private FlowActivity login(String phone, String friend) {
        FlowActivity a = flow.get();
        waitFor(() -> a.inputEva.isInputVisible() && SocketManager.getInstance().isConnected());
        type(a, a.editText, phone);
        waitFor(() -> rows(a.lv_chat).contains("请先输入你的手机号码"));
        type(a, a.editText, phone);
        // logged in, the app loads the user's friends and groups (LoadingDataActivity), then shows them
        waitFor(() -> !FlowPrefs.getInstance().getString("im_token").isEmpty() && screens.isEmpty()
                && rows(a.lv_friend).contains(friend));
        return a;
    }

    /** Fetches the address that the image view asks Fresco for (Fresco cannot decode under the JVM). */
    private static byte[] fetched(SimpleDraweeView view) throws IOException {
        Matcher uri = Pattern.compile("ImageRequest\\{uri=([^,]+),").matcher(String.valueOf(view.getController()));
        assertTrue(String.valueOf(view.getController()), uri.find());
        try (InputStream in = new URL(uri.group(1)).openStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * The user's other device: a socket that logs in with the phone number as the app does (the
     * number to Eva, then a connection with the token Eva hands out); what it receives goes to inbox.
     */
    private Socket device(String phone, List<JSONObject> inbox) throws Exception {
        Socket guest = connect("im_uid=" + phone + "&type=0", inbox);
        guest.emit("msg", new JSONObject().put("to", "Eva_AI").put("response", new JSONObject()
                .put("service", "request:clientInfo").put("info", new JSONObject().put("clientInfo.phoneNum", phone))));
        waitFor(() -> received(inbox, "operation", "client:loginWithInfo") != null);
        JSONObject info = received(inbox, "operation", "client:loginWithInfo").getJSONObject("info");
        guest.close();
        return connect("im_uid=" + info.getString("im_uid") + "&im_token=" + info.getString("im_token") + "&type=1", inbox);
    }

    private Socket connect(String query, List<JSONObject> inbox) throws Exception {
        IO.Options options = new IO.Options();
        options.forceNew = true;
        options.transports = new String[]{"websocket"}; // as the app's SocketClient connects
        Socket socket = IO.socket(backend.chat.url() + "?" + query + "&device_id=other", options);
        socket.on("msg", args -> inbox.add((JSONObject) args[0]));
        devices.add(socket);
        return socket.connect();
    }

    /** The operation or response (key) received under the request id, or null. */
    private static JSONObject received(List<JSONObject> inbox, String key, String requestId) {
        for (JSONObject message : inbox) {
            JSONObject part = message.optJSONObject(key);
            if (part != null && requestId.equals(part.optString("requestID"))) {
                return part;
            }
        }
        return null;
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

    /** A second's pause, a hold of a second with what happens while held, then the release. */
    private void hold(View button, Runnable whileHeld) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        pause(1000);
        whileHeld.run();
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Lets the app run for the time. */
    private void pause(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** A short tap. */
    private static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Taps the list's row that shows the text. */
    private static void click(AdapterView<?> list, String text) {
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
     * chats that FlowActivity opens (openChat) to its single instance (to a new one when the app
     * starts over).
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
                    if (flow.get().isFinishing()) { // the app started over (a log-out): a new chat screen
                        flow.stop().destroy();
                        flow = Robolectric.buildActivity(FlowActivity.class, intent).setup();
                    } else {
                        flow.newIntent(intent);
                    }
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
