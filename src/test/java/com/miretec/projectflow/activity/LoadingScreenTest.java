package com.miretec.projectflow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;
import android.widget.VideoView;

import com.miretec.projectflow.FlowApp;
import com.miretec.projectflow.FlowPrefs;
import com.miretec.projectflow.R;
import com.miretec.projectflow.db.UserContactDao;
import com.miretec.projectflow.model.UserContact;
import com.miretec.projectflow.socket.SocketManager;
import com.miretec.support.realm.RealmManager;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.zalbenex.lrxpermission.HandleActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.server.Backend;

/** The app starts from the manifest's launcher, LoadingScreen, as AppStart runs it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FlowApp.class)
// the JDK's TLS: okhttp, under the socket.io client, finds its trust manager there (see the pom's argLine)
@ConscryptMode(ConscryptMode.Mode.OFF)
// the first run first: the socket manager is one per process
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoadingScreenTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppStart.backend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** A later run: the video was watched and the phone-state permission given. */
    private static void watchedBefore() {
        FlowPrefs.getInstance().putBoolean("first_time_loading", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    private static String chatName(Activity chat) {
        return ((FlowActivity) chat).tv_chat_name.getText().toString();
    }

    /**
     * First run: the welcome video plays and the phone-state permission is asked; once granted the
     * socket connects to the server of the settings, and the video's end opens the chat with Eva.
     */
    @Test
    public void firstRunPlaysVideoAsksPermissionThenOpensChat() throws Exception {
        Activity loading = AppStart.launch();
        assertTrue(loading instanceof LoadingScreen);
        VideoView video = (VideoView) loading.findViewById(R.id.o2);
        assertTrue(video.isShown());
        assertTrue(shadowOf(video).getVideoURIString().endsWith("/" + 0x7f070018));
        assertTrue(loading.getResources().openRawResource(0x7f070018).available() > 0);

        AppStart.grant(loading, Manifest.permission.READ_PHONE_STATE);
        for (int i = 0; i < 600 && !SocketManager.getInstance().isConnected(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("connected to " + backend.chat.url(), SocketManager.getInstance().isConnected());
        assertNull("stays on the video", shadowOf(loading).getNextStartedActivity());
        assertFalse(loading.isFinishing());

        AppStart.endVideo(loading);
        assertTrue(FlowPrefs.getInstance().getBoolean("first_time_loading"));
        assertTrue(loading.isFinishing());
        Activity chat = AppStart.start(shadowOf(loading).getNextStartedActivity());
        assertTrue(chat instanceof FlowActivity);
        assertEquals("EVA", chatName(chat));
        assertEquals(chat.getString(R.string.eb), ((FlowActivity) chat).btn_eva.getText().toString());
    }

    /** Refusing the phone-state permission closes the start with a message, and no chat opens. */
    @Test
    public void refusedPermissionClosesTheStart() {
        Activity loading = AppStart.launch();
        HandleActivity handle = (HandleActivity) AppStart.start(shadowOf(loading).getNextStartedActivity());
        shadowOf(handle).getNextStartedActivity();
        handle.onRequestPermissionsResult(333, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(loading.isFinishing());
        assertEquals(loading.getString(R.string.cc), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(loading).getNextStartedActivity());
    }

    /** A later run goes straight to the chat, without the video. */
    @Test
    public void laterRunOpensChatAtOnce() {
        watchedBefore();
        Activity loading = AppStart.launch();
        assertNull(loading.findViewById(R.id.o2));
        assertTrue(loading.isFinishing());
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(FlowActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("EVA", chatName(AppStart.start(next)));
    }

    /** A tapped push names its sender: the start opens the chat with that friend. */
    @Test
    public void pushClickOpensItsChat() {
        watchedBefore();
        FlowPrefs.getInstance().putString2("im_uid", "me");
        FlowPrefs.getInstance().putString2("im_token", "token");
        RealmManager.init(RuntimeEnvironment.getApplication(), "me");
        UserContact friend = new UserContact();
        friend.setImUid("u7");
        friend.setEmail("小明");
        UserContactDao contacts = new UserContactDao();
        contacts.addMessage(friend);
        contacts.close();

        XGPushManager.handInClick(new XGPushClickedResult(0, "{\"other\":{\"im_uid\":\"u7\"}}"));
        Activity loading = AppStart.launch();
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals("u7", next.getStringExtra("imUid"));
        assertEquals("小明", chatName(AppStart.start(next)));
    }
}
