/*
 * Drives the chat app's secondary screens under Robolectric. Each test builds its activity
 * directly and checks the result intent, started intent, toast or view text the screen leaves
 * behind. The chat tests share two helpers: friendChat writes the login prefs and two contacts
 * into the realm before opening FlowActivity on one friend, and idle advances the main looper so
 * that posted work runs. The two reflection helpers, both named field, read private state that the
 * screens expose no other way, either an instance field of an object or a static field of a class.
 */
package com.miretec.projectflow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.miretec.projectflow.AppConfig;
import com.miretec.projectflow.FlowApp;
import com.miretec.projectflow.FlowPrefs;
import com.miretec.projectflow.R;
import com.miretec.projectflow.chat.activity.ChooseFriendActivity;
import com.miretec.projectflow.chat.handler.QRCodeHandler;
import com.miretec.projectflow.db.UserContactDao;
import com.miretec.projectflow.model.UserContact;
import com.miretec.projectflow.socket.ChatMessageBuilder;
import com.miretec.projectflow.socket.eventbus.ShowBannerTipEvent;
import com.miretec.support.realm.RealmManager;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The main screens' jobs, started as the app starts them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FlowApp.class)
public class MainScreensTest {

    @Test
    public void shakeSearchesReturnTheirQueryToTheChat() {
        // setup() runs create, start and resume, so the preset click below acts on a fully shown
        // screen.
        ShakeActivity shake = Robolectric.buildActivity(ShakeActivity.class).setup().get();
        shake.findViewById(R.id.m0).performClick();
        assertEquals(16, shadowOf(shake).getResultCode());
        assertEquals("加油站", shadowOf(shake).getResultIntent().getStringExtra("search"));

        // A fresh activity is built here so that the result read at the end can only come from the
        // typed query.
        shake = Robolectric.buildActivity(ShakeActivity.class).setup().get();
        EditText input = (EditText) shake.findViewById(R.id.lx);
        // A blank query must leave the screen open, and the double space in the second query is
        // expected to collapse to a single space in the result.
        input.setText("  ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(!shake.isFinishing());
        input.setText("西单  书店");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("西单 书店", shadowOf(shake).getResultIntent().getStringExtra("search"));
    }

    @Test
    public void contactsSearchBarClearsAndBuildsGroups() {
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        assertEquals("通讯录", ((android.widget.TextView) contacts.findViewById(R.id.base_title)).getText().toString());
        EditText search = (EditText) contacts.findViewById(R.id.jz);
        search.setText("张");
        // The view R.id.k7 must empty the search text without starting any screen. R.id.nf then
        // opens the friend picker, and R.id.jy finishes the screen.
        contacts.findViewById(R.id.k7).performClick();
        assertEquals("", search.getText().toString());
        assertNull(shadowOf(contacts).getNextStartedActivity());

        contacts.findViewById(R.id.nf).performClick();
        assertEquals(ChooseFriendActivity.class.getName(),
                shadowOf(contacts).getNextStartedActivity().getComponent().getClassName());
        contacts.findViewById(R.id.jy).performClick();
        assertTrue(contacts.isFinishing());
    }

    @Test
    public void scannedFriendCodeGoesBackToTheChat() {
        // Only create() is run, and handleDecodeResult is called directly with a ready-made
        // Result, so no camera frame is decoded.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).create().get();
        capture.handleDecodeResult(new Result("rt://addFriend?qrCode=abc", null, null, BarcodeFormat.QR_CODE));
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        assertEquals("rt://addFriend?qrCode=abc", shadowOf(capture).getResultIntent().getStringExtra("qrUrl"));

        capture = Robolectric.buildActivity(CaptureActivity.class).create().get();
        capture.handleDecodeResult(new Result("https://shop.example/1", null, null, BarcodeFormat.QR_CODE));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(capture).getResultCode());
        assertEquals("不是有效的二维码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thanksListsTheCreditsBetweenBlankRows() {
        ThanksActivity thanks = Robolectric.buildActivity(ThanksActivity.class).create().get();
        GridView grid = (GridView) thanks.findViewById(R.id.h_);
        // The adapter is expected to hold 14 + 6 + 21 = 41 entries. Index 13 has an empty name and
        // index 14 is EVA, so a blank row sits directly before that credit.
        assertEquals(14 + 6 + 21, grid.getAdapter().getCount());
        assertEquals("EVA", ((ThanksEntry) grid.getAdapter().getItem(14)).name);
        assertEquals("", ((ThanksEntry) grid.getAdapter().getItem(13)).name);
    }

    @Test
    public void voteScreenOpensTheConfiguredPage() {
        // voteUrl is static, so this value stays set for later tests in the same process. The
        // shadow WebView only records the URL it was asked to load.
        AppConfig.voteUrl = "http://127.0.0.1:1/vote";
        ChooseTeamActivity vote = Robolectric.buildActivity(ChooseTeamActivity.class).setup().get();
        assertEquals("http://127.0.0.1:1/vote", shadowOf((WebView) vote.findViewById(R.id.dm)).getLastLoadedUrl());
    }

    @Test
    public void qrReplyOpensTheScannerOnlyWhileTheChatIsInFront() throws Exception {
        // CAMERA is granted on the application shadow before the chat starts, so every check of
        // that permission in this test passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<FlowActivity> controller = Robolectric.buildActivity(FlowActivity.class).setup();
        FlowActivity chat = controller.get();
        idle();
        // The loop has an empty body because each getNextStartedActivity call removes one queued
        // intent. It drains whatever the chat started during setup, so the scanner check below
        // sees only the intent the reply caused.
        while (shadowOf(chat).getNextStartedActivity() != null) {
            // screens the chat opened at start (permission prompts)
        }
        // A server reply carrying the QRCode under response.info; the handler gets the default
        // EventBus and a null second argument.
        JSONObject reply = new JSONObject("{\"response\":{\"info\":{\"QRCode\":\"rt://addFriend?qrCode=me\"}}}");
        new QRCodeHandler().handle(EventBus.getDefault(), null, reply);
        idle();
        Intent scanner = shadowOf(chat).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scanner.getComponent().getClassName());

        // After pause the chat is no longer in front, so the same reply must start nothing.
        controller.pause();
        new QRCodeHandler().handle(EventBus.getDefault(), null, reply);
        idle();
        assertNull(shadowOf(chat).getNextStartedActivity());
    }

    @Test
    public void bannerNamesTheSenderOfANewMessage() throws Exception {
        FlowActivity chat = friendChat();

        // The sender is u2, which friendChat stores as 小红, while the open chat is with u1. The
        // banner is expected to read the sender's name, a colon and the message text.
        EventBus.getDefault().post(new ShowBannerTipEvent(3, new JSONObject("{\"type\":\"txt\",\"msg\":\"在吗\"}"),
                "u2", true));
        // bannerPopup is a private field of FlowActivity, so it is read by reflection.
        PopupWindow banner = (PopupWindow) field(chat, "bannerPopup");
        assertEquals("小红: 在吗", ((TextView) banner.getContentView().findViewById(R.id.i7)).getText().toString());
    }

    @Test
    public void scannedCodeWithoutQueryLeavesTheFriendChatWorking() throws Exception {
        FlowActivity chat = friendChat();
        chat.onActivityResult(5, Activity.RESULT_OK, new Intent().putExtra("qrUrl", "rt://webLogin"));
        chat.onActivityResult(5, Activity.RESULT_OK,
                new Intent().putExtra("qrUrl", "rt://platform-admin-login?uuid=42"));
        // loggedInSession is static, so the owner argument is null. Its JSON must show the
        // platform-admin-login request ID with the uuid taken from the query string.
        JSONObject op = ((ChatMessageBuilder) field(ChatMessageBuilder.class, null, "loggedInSession"))
                .toJson().getJSONObject("operation");
        assertEquals("serverOpt.platform-admin-login", op.getString("requestID"));
        assertEquals("42", op.getJSONObject("info").getString("uuid"));
    }

    /** A logged-in user's chat with 小明 (u1); 小红 (u2) is the other friend. */
    private static FlowActivity friendChat() {
        // The login prefs and a realm named after the user ID make the chat open as the signed-in
        // user "me".
        FlowPrefs.getInstance().putString2("im_uid", "me");
        FlowPrefs.getInstance().putString2("im_token", "token");
        FlowPrefs.getInstance().putBoolean2("FINISH_CONTACT", true);
        RealmManager.init(RuntimeEnvironment.getApplication(), "me");
        UserContactDao contacts = new UserContactDao();
        // Each pair is {imUid, name}. The name is stored with setEmail, and that is the text the
        // chat title and banner assertions get back.
        for (String[] friend : new String[][]{{"u1", "小明"}, {"u2", "小红"}}) {
            if (contacts.hasMessage(friend[0])) {
                continue; // the realm outlives each test
            }
            UserContact contact = new UserContact();
            contact.setImUid(friend[0]);
            contact.setEmail(friend[1]);
            contacts.addMessage(contact);
        }
        contacts.close();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FlowActivity.class)
                .putExtra("imUid", "u1").putExtra("singleChat", true);
        // The intent opens a single chat with u1. idle() then lets the chat's posted start-up work
        // finish before the tests read it.
        FlowActivity chat = Robolectric.buildActivity(FlowActivity.class, open).setup().get();
        idle();
        return chat;
    }

    private static Object field(Object owner, String name) throws Exception {
        // Looks the field up on the runtime class of owner.
        return field(owner.getClass(), owner, name);
    }

    private static Object field(Class<?> type, Object owner, String name) throws Exception {
        // getDeclaredField finds only fields declared on that exact class, not inherited ones. For
        // a static field, owner may be null.
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static void idle() {
        // Runs the main-looper tasks due within the next 200 ms of simulated time, not only those
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }
}
