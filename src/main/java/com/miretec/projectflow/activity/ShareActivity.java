/*
 * Shows a sliding panel of contacts or groups so that content passed in the launch extras can be
 * shared to one of them. onCreate reads the extras, loads contacts and wires touch handling, and
 * onResume slides the panel in. The adapters report taps through onMessagesChanged or
 * onPagedChanged, which either swap the list or store the target and post message 1 on the
 * inherited handler to send and open that chat. A background tap posts message 0 and a horizontal
 * swipe posts message 2; both animate the panel away and finish. The canShare, isGestureReady and
 * isAnimationIdle flags keep these paths from starting twice.
 */
package com.miretec.projectflow.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miretec.projectflow.R;
import com.miretec.projectflow.base.BaseHandlerActivity;
import com.miretec.projectflow.chat.activity.AddFriendTipActivity;
import com.miretec.projectflow.chat.adapter.FriendAdapter;
import com.miretec.projectflow.chat.adapter.GroupListAdapter;
import com.miretec.projectflow.chat.adapter.ResultsChangeListener;
import com.miretec.projectflow.db.FlowMessageStore;
import com.miretec.projectflow.db.UserContactDao;
import com.miretec.projectflow.db.GroupDao;
import com.miretec.projectflow.db.GroupMemberDao;
import com.miretec.projectflow.model.ChatSession;
import com.miretec.projectflow.model.UserContact;
import com.miretec.projectflow.socket.ChatMessageBuilder;
import com.miretec.projectflow.utils.AnimationHelper;
import com.miretec.projectflow.utils.UiUtils;
import com.miretec.projectflow.view.FriendListView;

import io.realm.RealmResults;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ResultsChangeListener so both adapters report taps back here; the three dao fields
 * are created in initViews and closed in onDestroy.
 */
public class ShareActivity extends BaseHandlerActivity implements ResultsChangeListener {

    protected SharedPreferences prefs;
    private GroupDao groupRepository;
    private FlowMessageStore friendRepositoryBase;
    private GroupMemberDao messageRepository;
    private FriendAdapter friendAdapter;
    private GroupListAdapter groupAdapter;
    @Bind(R.id.gv) FriendListView lv_friend;
    @Bind(R.id.gu) RelativeLayout rl_friend_part;
    @Bind(R.id.gt) RelativeLayout rl_share_layout;
    String chatTo;
    boolean isFriendChat;
    private RealmResults<UserContact> friendList;
    private RealmResults<ChatSession> groupList;
    private String content;
    private String operationJson;
    /**
     * True only from onResume until a hide or swipe starts, so a background tap can hide the panel
     * at most once per showing.
     */
    private boolean canShare;
    /**
     * isGestureReady allows one swipe per touch sequence and is restored on ACTION_UP or
     * ACTION_CANCEL; isAnimationIdle stays false until message 2 or a cancel.
     */
    private boolean isGestureReady = true;
    private boolean isAnimationIdle = true;
    /**
     * Raw screen coordinates from ACTION_DOWN, the origin for the swipe offsets.
     */
    private int touchDownX;
    private int touchDownY;
    private int screenWidth;
    /**
     * Child indexes, not adapter positions, of the rows a swipe animated; message 2 clears
     * animations across this range.
     */
    private int firstVisibleIndex;
    private int lastVisibleIndex;
    private int hideDelay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ak);
        // Binding comes after setContentView and before initViews, because initViews and
        // loadFriends use the bound list view.
        ButterKnife.bind(this);
        applyStatusBarStyle();
        initViews();

    }

    private void applyStatusBarStyle() {
        // Only the content and operation extras are read; without an operation extra operationJson
        // stays null and message 1 skips the action substitution.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.content = extras.getString("content");
            operationJson = extras.getString("operation");
        }
    }


    public static void start(Context context, String content, String chatTo) {
        // Plain share with no operation object to splice into the content.
        startWithOperation(context, content, chatTo, null);
    }


    public static void startWithOperation(Context context, String content, String chatTo, String operationJson) {
        // A null context makes this a no-op; the operation extra is only written when one is
        // given.
        if (context != null) {
            Intent intent = new Intent(context, ShareActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("content", content);
            bundle.putString("chatTo", chatTo);
            if (operationJson != null) {
                bundle.putString("operation", operationJson);
            }
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    private void initViews() {
        prefs = getSharedPreferences("FLOW", MODE_PRIVATE);

        groupRepository = new GroupDao();
        messageRepository = new GroupMemberDao();
        friendRepositoryBase = new UserContactDao();
        loadFriends();
        // The touch listener returns false, so the same touches still reach the click listener
        // that calls stopShare.
        rl_share_layout.setOnTouchListener((view, event) -> onTouch(view, event));
        // The width sets the swipe threshold: a move must travel more than one eighth of it
        // horizontally.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
    }

    boolean onTouch(View view, MotionEvent event) {
        handleTouch(event);
        return false;
    }

    private void showGroupList() {
        // The recent-group query runs once; its results and adapter are reused each time the user
        // switches back to groups.
        if (groupList == null) {
            groupList = groupRepository.findRecentGroups();
        }
        if (groupAdapter == null) {
            groupAdapter =
                    new GroupListAdapter(this, groupList, groupRepository, friendRepositoryBase, messageRepository, this);
        }
        lv_friend.setAdapter(groupAdapter);
    }

    private void showFriendList() {
        // Normally already built by loadFriends, so switching back from groups reuses it.
        if (friendAdapter == null) {
            friendAdapter = new FriendAdapter(this, friendList, groupRepository, friendRepositoryBase, this);
        }
        lv_friend.setAdapter(friendAdapter);
    }

    @Override
    public void onMessagesChanged(int index, RealmResults<UserContact> results) {
        // Taps within 400 ms of the previous one are ignored, so a double tap cannot schedule two
        // sends.
        if (UiUtils.isFastClick(400)) {
            return;
        }
        String to = results.get(index).getImUid();
        // A contact entry whose uid is the marker "group_list" switches the list to groups instead
        // of opening a chat.
        if ("group_list".equals(to)) {
            showGroupList();
        }else {
            openChat(to, true, index);
        }

    }

    @Override
    public void onPagedChanged(int index, RealmResults<ChatSession> results) {
        if (UiUtils.isFastClick(400)) {
            return;
        }
        String to = results.get(index).getTitle();
        // A group entry titled "friend_list" switches back to contacts; any other title is used as
        // the chat target with isFriendChat false.
        if ("friend_list".equals(to)) {
            showFriendList();
        }else {
            openChat(to, false, index);
        }
    }

    /**
     * Stores the target that message 1 reads when the delayed send runs.
     */
    private void openChat(String to, boolean isFriendChat, int index) {
        this.chatTo = to;
        this.isFriendChat = isFriendChat;
        playShareAnimation(index);
    }

    @OnClick(R.id.gt)
    public void stopShare() {
        // Ignored before onResume and once a hide or swipe has begun, since both clear canShare.
        if (canShare) {
            hidePanel();
        }
    }

    private void playShareAnimation(int position) {
        // The row animation and the 300 ms delay run side by side; the send happens when message 1
        // arrives, not when the animation ends.
        AnimationHelper.animateListItems(this,rl_friend_part, lv_friend, position);
        handler.sendEmptyMessageDelayed(1, 300);
    }

    @Override
    protected void handleMessage(Message msg) {
        // 0 ends a background-tap hide, 1 performs the delayed share, 2 ends a swipe-out.
        switch (msg.what) {
            case 0:
                rl_friend_part.setVisibility(View.GONE);
                finish();
                break;
            case 1:
                ChatMessageBuilder session = ChatMessageBuilder.getSessionFor(chatTo, isFriendChat);
                try {
                    JSONObject contentObj = new JSONObject(content);
                    session.setContent(contentObj);
                    // When an operation was given and content.msg.action is the literal string
                    // "$operation", that action is replaced by the parsed operation object; a
                    // missing msg or a non-string action leaves the content as it is.
                    if (operationJson != null) {
                        JSONObject msgJSON = contentObj.optJSONObject("msg");
                        Object action = msgJSON != null ? msgJSON.opt("action") : null;
                        if (action instanceof String){
                            if ("$operation".equals((String) action)) {
                                msgJSON.remove("action");
                                msgJSON.put("action", new JSONObject(operationJson));
                            }
                        }
                    }
                    // The pending content is the original content string, not the edited object.
                    session.setPendingContent(content);
                } catch (JSONException e1) {
                    // A parse error is only logged; the send, time stamp and chat launch below
                    // still run.
                    e1.printStackTrace();
                }
                session.send();
                // Stamps the chosen contact or group with the current time once the message is
                // sent.
                saveShareTime(chatTo);
                FlowActivity.startChat(ShareActivity.this, chatTo, isFriendChat);
                finish();
                break;
            case 2:
                // Clears the slide-out animations on every row the swipe started before the panel
                // is hidden.
                for (int i = firstVisibleIndex; i <= lastVisibleIndex; i++) {
                    View view = lv_friend.getChildAt(i);
                    if (view != null) {
                        view.clearAnimation();
                    }
                }
                isAnimationIdle = true;
                rl_friend_part.setVisibility(View.GONE);
                finish();
        }
    }

    private void saveShareTime(String chatTo) {
        // Empty targets and the "Eva_AI" chat get no timestamp.
        if (TextUtils.isEmpty(chatTo) || "Eva_AI".equals(chatTo)) {
            return;
        }
        if (isFriendChat) {
            friendRepositoryBase.setMessageTime(chatTo, System.currentTimeMillis());
        }else {
            groupRepository.updateGroupLastChatTime(chatTo, System.currentTimeMillis());
        }
    }

    private void hidePanel() {
        // Clearing canShare and disabling the list blocks a second hide and further row taps while
        // the slide runs.
        canShare = false;
        lv_friend.setEnabled(false);
        // Slides the panel 800 px to the right over 396 ms; message 0 uses the same delay so
        // finish comes as the slide completes.
        TranslateAnimation animation = new TranslateAnimation(0.0f, 800.0f, 0.0f, 0.0f);
        animation.setDuration(396);
        rl_friend_part.startAnimation(animation);
        handler.sendEmptyMessageDelayed(0, 396);
    }

    private void handleTouch(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.touchDownX = (int) event.getRawX();
                this.touchDownY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_CANCEL:
                this.isGestureReady = true;
                this.isAnimationIdle = true;
                break;
            case MotionEvent.ACTION_MOVE:
                int offsetX = ((int) event.getRawX()) - this.touchDownX;
                int offsetY = ((int) event.getRawY()) - this.touchDownY;
                // A visible first row is needed, since its height drives the index calculation.
                if (lv_friend.getChildAt(0) != null) {
                    // A swipe starts only when none is running, the move is mostly horizontal and
                    // longer than screenWidth/8; e.g. on a 1080 px screen dx=200, dy=120 passes,
                    // since 240 < 600 and 200 > 135.
                    if (isGestureReady
                            && isAnimationIdle
                            && Math.abs(offsetY) * 2 < Math.abs(offsetX) * 3
                            && Math.abs(offsetX) > screenWidth / 8) {

                        isAnimationIdle = false;
                        isGestureReady = false;
                        canShare = false;

                        int itemHeight = lv_friend.getChildAt(0).getHeight();

                        //计算手指按下位置对应的可视列表项
                        int positionOffset = lv_friend.getTop() + rl_friend_part.getTop();

                        // Row under the finger: touchDownY 700, offset 100 and row height 120 give
                        // (700 - 100 - 60) / 120 = 4.
                        int touchedIndex = (touchDownY - positionOffset - itemHeight / 2) / itemHeight;

                        firstVisibleIndex = 0;
                        // Child indexes run from 0 to the number of visible rows minus one, so the
                        // touched index is clamped to the last child.
                        lastVisibleIndex = lv_friend.getLastVisiblePosition() - lv_friend.getFirstVisiblePosition();

                        touchedIndex = touchedIndex > lastVisibleIndex ? lastVisibleIndex : touchedIndex;

                        // Each row above the touched one starts 60 ms later per step away, so the
                        // slide ripples out from the finger; the next loop does the same downward.
                        for (int i = touchedIndex; i >= firstVisibleIndex; i--) {
                            View view = lv_friend.getChildAt(i);
                            if (view != null) {
                                int lagMillis = (touchedIndex - i) * 60;
                                Animation contentAnimation =
                                    AnimationHelper.createSlideOut(800,
                                            lagMillis,
                                            396
                                    );
                                view.startAnimation(contentAnimation);
                            }
                        }

                        for (int i = touchedIndex + 1; i <= lastVisibleIndex; i++) {
                            View view = lv_friend.getChildAt(i);
                            if (view != null) {
                                int lagMillis = (i - touchedIndex ) * 60;
                                Animation contentAnimation =
                                    AnimationHelper.createSlideOut(800,
                                        lagMillis,
                                        396
                                    );
                                view.startAnimation(contentAnimation);
                            }
                        }

                        // Each side's span is its largest lag plus 396 ms and hideDelay takes the
                        // longer one; with touchedIndex 4 and lastVisibleIndex 7, up is 636 and
                        // down is 576, so message 2 arrives after 636 ms.
                        int sliceUpDuration = (touchedIndex - firstVisibleIndex) * 60 + 396;
                        int sliceDownDuration = (lastVisibleIndex - touchedIndex)* 60 + 396;
                        hideDelay = sliceUpDuration > sliceDownDuration ? sliceUpDuration : sliceDownDuration;
                        handler.sendEmptyMessageDelayed(2, hideDelay);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                isGestureReady = true;
                break;
            default:
                break;
        }
    }

    private void loadFriends() {
        // With no contacts the add-friend tip screen opens and this activity finishes; otherwise
        // the contact adapter is built and shown first.
        RealmResults<UserContact> results = friendRepositoryBase.getUnreadMessages();
        friendList = results;
        if (friendList.size() == 0) {
            startActivity(new Intent(this, AddFriendTipActivity.class));
            finish();
        }else{
            friendAdapter = new FriendAdapter(this, friendList, groupRepository, friendRepositoryBase, this);
            lv_friend.setAdapter(friendAdapter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UiUtils.hideKeyboard(this);

        // Slides the panel in from 800 px right when it is not visible; every resume then re-arms
        // the tap, swipe and list flags that hides and swipes clear.
        if (rl_friend_part.getVisibility() != View.VISIBLE) {
            rl_friend_part.setVisibility(View.VISIBLE);
            final TranslateAnimation animation = new TranslateAnimation(800, 0.0f, 0.0f, 0.0f);
            animation.setDuration(396);
            rl_friend_part.startAnimation(animation);
        }
        canShare = true;
        isGestureReady = true;
        isAnimationIdle = true;
        lv_friend.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the three daos made in initViews and cancels whichever adapters were built;
        // groupAdapter exists only if the group list was shown.
        if (groupRepository != null) {
            groupRepository.close();
        }
        if (messageRepository != null) {
            messageRepository.close();
        }
        rl_friend_part.setVisibility(View.GONE);
        if (friendRepositoryBase != null) {
            friendRepositoryBase.close();
        }
        if (friendAdapter != null) {
            friendAdapter.cancel();
        }
        if (groupAdapter != null) {
            groupAdapter.cancel();
        }
    }
}
