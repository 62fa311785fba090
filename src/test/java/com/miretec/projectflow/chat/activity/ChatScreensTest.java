/*
 * Drives the chat screens through Robolectric, starting each one from the screen or call that
 * launches it in the app and checking the text and list sizes it shows. The setup writes a
 * signed-in user, one group with four member rows and two friends into a store opened for that
 * test, then builds a blank activity to launch from. Helpers chain the hops: open checks that an
 * intent names the expected class and builds that screen, and opened pulls the caller's next
 * started intent. flow builds the chat screen and drains the intents it starts on its own, so
 * later lookups see only the one the test caused.
 */
package com.miretec.projectflow.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.miretec.projectflow.AppConfig;
import com.miretec.projectflow.FlowPrefs;
import com.miretec.projectflow.R;
import com.miretec.projectflow.activity.FlowActivity;
import com.miretec.projectflow.activity.ShareActivity;
import com.miretec.projectflow.chat.handler.SemanticCreateGroupHandler;
import com.miretec.projectflow.chat.handler.UpdateRelationHandler;
import com.miretec.projectflow.chat.handler.VersionInfoHandler;
import com.miretec.projectflow.db.UserContactDao;
import com.miretec.projectflow.db.GroupDao;
import com.miretec.projectflow.db.MessageDao;
import com.miretec.projectflow.db.GroupMemberDao;
import com.miretec.projectflow.model.ChatSession;
import com.miretec.projectflow.model.GroupMember;
import com.miretec.projectflow.model.UserContact;
import com.miretec.projectflow.socket.eventbus.ConnectEvent;
import com.miretec.support.realm.RealmManager;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Each chat screen of the manifest opens from the class that starts it in the app and shows its
 * content. The user "me" owns the group g1 "Team" with members a, b, c; Ann (a) and Dan (d) are
 * friends.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {

    /**
     * Plain activity used as the launcher for screens whose start methods take a caller; its
     * started intents are read back through its shadow.
     */
    private Activity caller;

    @Before
    public void signedInWithGroupAndFriend() {
        // commit writes the preferences synchronously, so the user id "me" and the name "Mia" are
        // in place before any screen reads them.
        FlowPrefs.getInstance().edit().putString("im_uid", "me").putString("user_name", "Mia")
                .putString("im_token", "token").commit();
        // Each test opens the store under a new random name, keeping the rows one test writes
        // apart from the next test's.
        RealmManager.init(RuntimeEnvironment.getApplication(), UUID.randomUUID().toString());
        // Points server calls at a port on the local machine rather than at a remote host.
        AppConfig.serverUrl = "http://127.0.0.1:1";
        // Group row as the screens read it: the title "g1" is the key the chat and settings
        // screens are opened with, and the draft "Team" is the name shown in the group settings
        // header.
        ChatSession group = new ChatSession();
        group.setTitle("g1");
        group.setLastMessage("me");
        group.setPriority(4);
        group.setDraft("Team");
        new GroupDao().upsertGroup(group);
        List<GroupMember> members = new ArrayList<>();
        // Builds one member row per uid, four rows in all for g1, with "me" first.
        for (String uid : new String[]{"me", "a", "b", "c"}) {
            GroupMember m = new GroupMember();
            m.setRemark("g1");
            m.setUserId("g1" + uid);
            m.setGroupId(uid);
            // Only the row for "me" gets the owner flag.
            m.setOwner(uid.equals("me"));
            m.setNicknameInGroup("n" + uid);
            m.setShortnameInGroup("n");
            m.setPinyinnameInGroup("n" + uid);
            members.add(m);
        }
        new GroupMemberDao().saveMembers(members);
        // Ann and Dan are stored as friends; a also has a member row in g1, while d does not.
        new UserContactDao().addMessage(friend("a", "Ann"));
        new UserContactDao().addMessage(friend("d", "Dan"));
        // setup runs create, start and resume, so the caller is resumed before any start method
        // uses it.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * All name fields derive from one name: "Ann" gives nickname and email "Ann", and signature
     * and user name "ann".
     */
    private static UserContact friend(String uid, String name) {
        UserContact c = new UserContact();
        c.setImUid(uid);
        c.setEmail(name);
        c.setSignature(name.toLowerCase());
        c.setGender(2);
        c.setNickname(name);
        c.setUserName(name.toLowerCase());
        return c;
    }

    /** A picture the camera took. */
    private static String shot() throws Exception {
        // Writes a 40×30 JPEG at quality 90 to the app cache, replacing any earlier shot.jpg.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Fails with the intent's class name when the caller started a different screen than
        // expected; when nothing was started, the null intent fails here with a
        // NullPointerException.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The next screen that the caller started. */
    private static <T extends Activity> T opened(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call moves on
        // to the following started screen.
        return open(screen, shadowOf(from).getNextStartedActivity());
    }

    /** The chat screen, in the chat with the user or group. */
    private static FlowActivity flow(String chatTo, boolean singleChat) {
        FlowActivity flow = Robolectric.buildActivity(FlowActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                FlowActivity.class).putExtra("imUid", chatTo).putExtra("singleChat", singleChat)).setup().get();
        // Runs the tasks the chat screen posted to the main looper during setup, before the queue
        // is drained.
        shadowOf(Looper.getMainLooper()).idle();
        // Empties the started-intent queue; without this, opened would return one of these
        // start-up intents instead of the one the test triggers.
        while (shadowOf(flow).getNextStartedActivity() != null) {
            // the permission requests of the start
        }
        return flow;
    }

    /** Taps the chat's title while connected. */
    private static void tapTitle(FlowActivity flow) {
        EventBus.getDefault().post(new ConnectEvent(false, 0));
        flow.onClickNick(null);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int rows(Activity a, int id) {
        // Counts the adapter's items, not the child views, so rows that are off screen are counted
        // too.
        return ((AdapterView<?>) a.findViewById(id)).getAdapter().getCount();
    }

    @Test
    public void versionInfoFromFlowActivity() {
        FlowActivity flow = flow("a", true);
        // Posting the handler on the default bus makes the chat screen open the version screen,
        // whose version name is then read.
        EventBus.getDefault().post(new VersionInfoHandler());
        VersionInfoActivity a = opened(flow, VersionInfoActivity.class);
        assertEquals("当前版本 1.2", text(a, R.id.chat_version_name));
    }

    @Test
    public void addFriendTipFromShareWithoutFriends() {
        // Reopens an empty store, so the share screen finds no friends and starts the add-friend
        // tip in turn.
        RealmManager.init(RuntimeEnvironment.getApplication(), UUID.randomUUID().toString());
        ShareActivity.start(caller, "a page", "Eva_AI");
        ShareActivity share = opened(caller, ShareActivity.class);
        // Second hop: the tip screen is read from the share screen's queue, not from the caller's.
        AddFriendTipActivity a = opened(share, AddFriendTipActivity.class);
        assertEquals("添加好友", text(a, R.id.d8));
        assertEquals("扫码添加", text(a, R.id.d9));
    }

    @Test
    public void logoutFromLogoutHandlerAndFromSocketKickOut() {
        // true gives the logout confirmation question; false gives the text for a login on another
        // device.
        LogoutActivity.start(caller, true);
        assertEquals("确定退出登录?", text(opened(caller, LogoutActivity.class), R.id.f7));
        LogoutActivity.start(caller, false);
        assertEquals("你的账号已在其他设备登录", text(opened(caller, LogoutActivity.class), R.id.f7));
    }

    @Test
    public void groupSetFromFlowActivityTitle() {
        FlowActivity flow = flow("g1", false);
        tapTitle(flow);
        GroupSetActivity a = opened(flow, GroupSetActivity.class);
        // The header shows the draft name with a count of four, and the member grid has four
        // items, matching the four rows saved in setup.
        assertEquals("Team(4)", text(a, R.id.kc));
        assertEquals(4, rows(a, R.id.e9));
    }

    @Test
    public void atSomeoneFromFlowActivityMention() {
        FlowActivity flow = flow("g1", false);
        // In a group chat, this call starts the mention picker.
        flow.showEmptyState();
        AtSomeoneActivity a = opened(flow, AtSomeoneActivity.class);
        assertEquals("选择提醒的人", text(a, R.id.base_title));
        // Three rows from four stored members: one fewer than the group holds.
        assertEquals(3, rows(a, R.id.dg));
        assertEquals(View.VISIBLE, a.findViewById(R.id.df).getVisibility());
    }

    @Test
    public void groupOwnerChangeFromGroupSet() {
        GroupSetActivity set = open(GroupSetActivity.class,
                new Intent(caller, GroupSetActivity.class).putExtra("groupId", "g1"));
        // Same two-hop pattern as the title tap, but the settings screen is built directly from an
        // intent that carries "groupId".
        set.openOwnerChange();
        GroupOwnerChangeActivity a = opened(set, GroupOwnerChangeActivity.class);
        assertEquals("选择新群主", text(a, R.id.base_title));
        assertEquals(3, rows(a, R.id.dg));
    }

    @Test
    public void newGroupOwnerFromGroupOwnerChange() {
        GroupOwnerChangeActivity change = open(GroupOwnerChangeActivity.class,
                new Intent(caller, GroupOwnerChangeActivity.class).putExtra("group_id", "g1").putExtra("is_drop_group", false));
        AdapterView<?> list = change.findViewById(R.id.dg);
        // Clicks position 0; the confirmation names that row's nickname "na", which is "n" + "a"
        // from setup.
        list.performItemClick(null, 0, 0);
        NewGroupOwnerActivity a = opened(change, NewGroupOwnerActivity.class);
        assertEquals("确定选择na为新群主?", text(a, R.id.ge));
    }

    @Test
    public void chooseFriendFromFlowActivityToCreateAGroup() {
        FlowActivity flow = flow("a", true);
        // One-to-one chat with a; the create-group event opens the friend picker.
        EventBus.getDefault().post(new SemanticCreateGroupHandler());
        ChooseFriendActivity a = opened(flow, ChooseFriendActivity.class);
        // One row is listed while the header already counts two selected.
        assertEquals(1, rows(a, R.id.k6));
        assertEquals("已选择2人", text(a, R.id.kc));
    }

    @Test
    public void chooseFriendFromGroupSetToAddMembers() {
        new UserContactDao().addMessage(friend("e", "Eve"));
        GroupSetActivity set = open(GroupSetActivity.class,
                new Intent(caller, GroupSetActivity.class).putExtra("groupId", "g1"));
        // Finds the menu position whose icon is R.drawable.gg; if no item has it, get throws
        // IndexOutOfBoundsException and the test fails.
        int add = 0;
        while ((Integer) set.menuItems.get(add).get("icon") != R.drawable.gg) add++;
        ((AdapterView<?>) set.findViewById(R.id.e8)).performItemClick(null, add, 0);
        ChooseFriendActivity a = opened(set, ChooseFriendActivity.class);
        // Three friends are stored now (a, d and Eve), and the list shows two rows.
        assertEquals(2, rows(a, R.id.k6));
        // two friends picked and one taken back: the other is still invited
        a.lv_new_friend.performItemClick(null, 0, 0);
        a.lv_new_friend.performItemClick(null, 0, 0);
        // Clicking row 0 of the chosen list takes one pick back and leaves one chosen entry.
        a.lv_choose_friend.performItemClick(null, 0, 0);
        assertEquals(1, a.lv_choose_friend.getAdapter().getCount());
        // With one pick left, the confirm button is still enabled.
        assertTrue(a.iv_build_group.isEnabled());
    }

    @Test
    public void mediaSelectorFromFlowActivityPictureButton() {
        // Granted before the chat screen starts; the test then expects the selector itself to
        // open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        FlowActivity flow = flow("a", true);
        flow.choosePicture("a", true);
        // Runs what choosePicture posted to the main looper before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        MediaSelectorActivity a = opened(flow, MediaSelectorActivity.class);
        assertEquals("所有图片", text(a, R.id.kb));
        assertEquals("拍照", text(a, R.id.eg));
    }

    @Test
    public void picFolderFromMediaSelector() {
        // Built directly, with the chat-target extras the selector receives from the chat screen.
        MediaSelectorActivity selector = open(MediaSelectorActivity.class, new Intent(caller, MediaSelectorActivity.class)
                .putExtra("chatTo", "a").putExtra("singleChat", true));
        // Tapping the folder title opens the folder list; with no images on the test device, it
        // reads "no pictures".
        selector.findViewById(R.id.kb).performClick();
        PicFolderActivity a = opened(selector, PicFolderActivity.class);
        assertEquals("没有图片", text(a, R.id.dj));
    }

    @Test
    public void chooseAvatarFromPersonalSettingChangeAvatar() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // startFromUser starts the settings screen for the signed-in user on the caller.
        UserSettingActivity.startFromUser(caller);
        UserSettingActivity settings = opened(caller, UserSettingActivity.class);
        settings.findViewById(R.id.o5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ChooseAvatarActivity a = opened(settings, ChooseAvatarActivity.class);
        assertEquals("所有图片", text(a, R.id.kb));
        assertEquals("拍照", text(a, R.id.dl));
    }

    @Test
    public void picPreviewFromCameraShotSendsThroughSendService() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(shot());
        // Extras for one camera shot at position 0, addressed to a in a one-to-one chat; the
        // counter reads "1/1".
        PicPreviewActivity preview = open(PicPreviewActivity.class, new Intent(caller, PicPreviewActivity.class)
                .putStringArrayListExtra("paths", paths).putExtra("pos", 0).putExtra("chatTo", "a")
                .putExtra("singleChat", true).putExtra("from", "camera"));
        assertEquals("1/1", text(preview, R.id.gp));
        assertEquals("发送", text(preview, R.id.gs));
        preview.findViewById(R.id.gs).performClick();
        // The send button starts a service rather than an activity, so its intent is read from the
        // application's started-service queue.
        Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SendService.class.getName(), send.getComponent().getClassName());
        // Robolectric does not run started services on its own; building the service with the
        // captured intent and calling onStartCommand does the send.
        Robolectric.buildService(SendService.class, send).create().startCommand(0, 1);
        MessageDao messages = new MessageDao();
        // Polls up to 100 times at 50 ms, about five seconds, idling the main looper each round,
        // until a message between me and a is stored.
        for (int i = 0; i < 100 && messages.queryFriends("me", "a").isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, messages.queryFriends("me", "a").size());
    }

    @Test
    public void userSettingFromFlowActivityForUserAndFriend() {
        FlowActivity flow = flow("a", true);
        flow.onUserSetting(null);
        // Advances the main looper clock by 300 ms, so delayed posts from onUserSetting run before
        // the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // onUserSetting opens the signed-in user's own settings, which show "Mia" from the
        // preferences.
        assertEquals("Mia", text(opened(flow, UserSettingActivity.class), R.id.jb));
        tapTitle(flow);
        // The title tap in the chat with a then opens the settings of friend Ann.
        assertEquals("Ann", text(opened(flow, UserSettingActivity.class), R.id.nx));
    }

    @Test
    public void userSettingFromFlowActivityForEva() {
        // Chat with Eva_AI, which is not a stored friend; its settings screen shows "EVA".
        FlowActivity flow = flow("Eva_AI", true);
        tapTitle(flow);
        assertEquals("EVA", text(opened(flow, UserSettingActivity.class), R.id.o_));
    }

    @Test
    public void evaInputOfFlowActivitySendsOnTheGoKey() {
        FlowActivity flow = flow("a", true);
        EditText input = flow.findViewById(R.id.sk);
        input.performClick();
        input.setText("去天安门");
        // Fires IME_ACTION_GO through the editor-action path, as the keyboard's go key would.
        input.onEditorAction(EditorInfo.IME_ACTION_GO);
        shadowOf(Looper.getMainLooper()).idle();
        // Although the chat is with a, the typed text is stored as one message between me and
        // Eva_AI.
        assertEquals(1, new MessageDao().queryFriends("me", "Eva_AI").size());
    }

    @Test
    public void loadingDataFromFlowActivityOnNewFriend() {
        FlowActivity flow = flow("a", true);
        // A relation update posted on the default bus makes the chat screen open the loading
        // screen, whose view em is visible.
        EventBus.getDefault().post(new UpdateRelationHandler());
        LoadingDataActivity a = opened(flow, LoadingDataActivity.class);
        assertEquals(View.VISIBLE, a.findViewById(R.id.em).getVisibility());
    }
}
