/*
 * Opens the app's screens under Robolectric the way their callers do, then checks the first
 * content each screen shows. A screen is opened either from an intent built against a bare caller
 * activity, or from the intent a starter left on the caller's shadow. Every test begins with
 * signedInWithAFriend, which writes the signed-in user to the prefs, opens a realm under a random
 * name and stores the single contact Ann. open checks that the intent targets the expected screen,
 * runs setup on it and drains the main looper; opened does the same for the next intent a given
 * activity started.
 */
package com.miretec.projectflow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.miretec.projectflow.FlowApp;
import com.miretec.projectflow.FlowPrefs;
import com.miretec.projectflow.R;
import com.miretec.projectflow.chat.avatar.CardMessageSender;
import com.miretec.projectflow.chat.handler.QRCodeHandler;
import com.miretec.projectflow.db.UserContactDao;
import com.miretec.projectflow.model.UserContact;
import com.miretec.projectflow.utils.UiUtils;
import com.miretec.projectflow.widget.other.NewGuideActivity;
import com.miretec.support.realm.RealmManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.UUID;

import de.greenrobot.event.EventBus;

/**
 * Each main screen of the manifest opens as the app starts it (through its starter, or with the
 * intent its caller builds) and shows its content. The user Mia ("me") has one friend, Ann.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FlowApp.class)
public class ScreensTest {

    /**
     * A plain Activity that serves as the context for built intents and as the starter whose
     * started intents are read; it is recreated before each test.
     */
    private Activity caller;

    @Before
    public void signedInWithAFriend() {
        FlowPrefs.getInstance().edit().putString("im_uid", "me").putString("user_name", "Mia").commit();
        // A random realm name per test keeps contacts left by earlier tests out of the counts
        // asserted below.
        RealmManager.init(RuntimeEnvironment.getApplication(), UUID.randomUUID().toString());
        UserContact ann = new UserContact();
        ann.setImUid("a");
        ann.setEmail("Ann");
        ann.setSignature("ann");
        ann.setGender(2);
        ann.setNickname("Ann");
        ann.setUserName("ann");
        new UserContactDao().addMessage(ann);
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Fails early if the intent was built for, or started, a screen other than the one about
        // to be built.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static <T extends Activity> T opened(Activity from, Class<T> screen) {
        // Consumes the next started intent. If from started nothing, the intent is null and open
        // fails on getComponent.
        return open(screen, shadowOf(from).getNextStartedActivity());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void contactsFromFlowActivityListTheFriends() {
        ContactsActivity a = open(ContactsActivity.class, new Intent(caller, ContactsActivity.class));
        ListView list = (ListView) a.findViewById(R.id.ne);
        // getView with a null convertView makes the adapter inflate row 0 from scratch, and that
        // row's R.id.jb text must be Ann.
        assertEquals("Ann", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.jb)).getText().toString());
    }

    @Test
    public void contactsShowNoRowAfterTheLastFriendIsRemoved() {
        ActivityController<ContactsActivity> contacts =
                Robolectric.buildActivity(ContactsActivity.class, new Intent(caller, ContactsActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) contacts.get().findViewById(R.id.ne);
        // One laid-out row while Ann is stored.
        assertEquals(1, list.getChildCount());
        // Ann's state is set to -1, then pause and resume let the screen reload. After that the
        // adapter count, the list count and the laid-out children must all be zero.
        new UserContactDao().setMessageState("a", -1);
        contacts.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, list.getCount());
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void shareFromACardWithoutReceiverListsWhereToSend() throws Exception {
        // With a null second argument, sendCard starts ShareActivity on the caller. The grid at
        // R.id.gv is expected to offer exactly one entry.
        CardMessageSender.sendCard(caller, null, "history", new JSONObject().put("service", "open_url"),
                "标题", "副标题", "", null);
        ShareActivity a = opened(caller, ShareActivity.class);
        assertEquals(1, ((AdapterView<?>) a.findViewById(R.id.gv)).getAdapter().getCount());
    }

    @Test
    public void captureFromTheQrCodeRequestShowsTheOwnCode() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // Because CAMERA is already granted, this call must go straight on to start
        // CaptureActivity, which opened then takes from the caller.
        UiUtils.requestCameraPermission(caller);
        shadowOf(Looper.getMainLooper()).idle();
        CaptureActivity a = opened(caller, CaptureActivity.class);
        QRCodeHandler code = new QRCodeHandler();
        // The handler is given the default EventBus. After the looper drains, R.id.j1 must show
        // the user_name Mia from the prefs.
        code.handle(EventBus.getDefault(), null, new JSONObject("{\"response\":{\"info\":{\"QRCode\":\"flow://me\"}}}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Mia", text(a, R.id.j1));
    }

    @Test
    public void picShowFromASavedAvatarOffersToSaveOnLongPress() throws Exception {
        // A real 40x40 PNG in the cache dir gives the screen a decodable file at local_path.
        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PicShowActivity a = open(PicShowActivity.class, new Intent(caller, PicShowActivity.class)
                .putExtra("picuri", "avatar.png").putExtra("local_path", pic.getPath()));
        // A long press on R.id.jo must make R.id.jp visible.
        a.findViewById(R.id.jo).performLongClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.jp).getVisibility());
    }

    @Test
    public void newWelcomeVideoFromTheWelcomeCommandPlaysTheVideo() {
        NewWelcomeVideoActivity a = open(NewWelcomeVideoActivity.class, new Intent(caller, NewWelcomeVideoActivity.class));
        assertEquals("android.resource://com.miretec.projectflow/2131165208",
                shadowOf((VideoView) a.findViewById(R.id.o2)).getVideoURIString());
    }

    @Test
    public void welcomeVideoThatNothingStartsPlaysTheIntro() {
        WelcomeVideoActivity a = open(WelcomeVideoActivity.class, new Intent(caller, WelcomeVideoActivity.class));
        // Only the URI scheme is checked, not which resource is played.
        assertTrue(shadowOf((VideoView) a.findViewById(R.id.od)).getVideoURIString().startsWith("android.resource://"));
    }

    @Test
    public void newGuideVideoFromTheGuideList() {
        NewGuideActivity guide = open(NewGuideActivity.class, new Intent(caller, NewGuideActivity.class));
        ListView list = (ListView) guide.findViewById(R.id.gh);
        // Clicking position 1 with ID 1 must start NewGuideVideoActivity with 1 in its guide
        // extra.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        NewGuideVideoActivity a = opened(guide, NewGuideVideoActivity.class);
        assertEquals(1, a.getIntent().getIntExtra("guide", -1));
        assertTrue(a.findViewById(R.id.gj) instanceof VideoView);
    }

    @Test
    public void testBoardThatNothingStartsShowsWhatItUnderstood() {
        TestBoardActivity a = open(TestBoardActivity.class, new Intent(caller, TestBoardActivity.class));
        EditText input = (EditText) a.findViewById(R.id.ew);
        input.setText("去天安门");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // One second of simulated looper time lets the work posted by the send action finish
        // before R.id.u7 is expected to echo the input.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("去天安门", text(a, R.id.u7));
    }

}
