/*
 * Group settings screen with a menu grid of group actions, a member grid, a member-count line and
 * a rename field; each change is sent as a socket request through ChatMessageBuilder. onCreate
 * opens the DAOs and loads the group from the intent's groupId. It then builds the menu, adding
 * owner-only entries when the current user id equals group.getLastMessage(), binds views and
 * listeners, sets up the members and requests the member profile. Server results come back as
 * EventBus events that refresh the count, the mute entry or the owner-only entries, or close the
 * screen. Removal mode slides the member grid over the menu while the menu fades out.
 */
package com.miretec.projectflow.chat.activity;

import com.miretec.projectflow.FlowPrefs;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zalbenex.emoticon.chatview.CustomEditText;
import com.miretec.projectflow.R;
import com.miretec.projectflow.activity.FlowActivity;
import com.miretec.projectflow.base.BaseActivity;
import com.miretec.projectflow.chat.adapter.GroupMemberAdapter;
import com.miretec.projectflow.chat.adapter.GroupMemberRemoveListener;
import com.miretec.projectflow.chat.handler.AddGroupUserHandler;
import com.miretec.projectflow.chat.handler.ChangeGroupOwnerHandler;
import com.miretec.projectflow.chat.handler.ChangeGroupOwnerQuitHandler;
import com.miretec.projectflow.chat.handler.DropGroupHandler;
import com.miretec.projectflow.chat.handler.DropGroupMemberHandler;
import com.miretec.projectflow.chat.handler.QuitGroupHandler;
import com.miretec.projectflow.chat.handler.SetGroupMutedHandler;
import com.miretec.projectflow.chat.handler.SetGroupNameHandler;
import com.miretec.projectflow.db.UserContactDao;
import com.miretec.projectflow.db.FlowMessageStore;
import com.miretec.projectflow.db.GroupDao;
import com.miretec.projectflow.db.GroupMemberDao;
import com.miretec.projectflow.model.ChatSession;
import com.miretec.projectflow.model.GroupMember;
import com.miretec.projectflow.socket.ChatMessageBuilder;
import com.miretec.projectflow.utils.UiUtils;
import com.miretec.projectflow.view.CustomGridView;
import com.miretec.projectflow.view.FlowCommonDialogView;
import com.miretec.projectflow.view.ListenerScrollView;
import com.miretec.support.log.Logger;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群设置
 */
public class GroupSetActivity extends BaseActivity implements GroupMemberRemoveListener {

    /**
     * removedUserIds collects entries from onRemove, and onDestroy hands them to
     * restoreMembers.
     */
    long[] lastClickTimes = new long[2];
    List<String> removedUserIds = new ArrayList<>();
    private String currentUserId;
    /**
     * Loaded in onCreate and set to null when the current user is removed, just before finish.
     */
    ChatSession group;
    ArrayList<HashMap<String, Object>> menuItems;
    ChatMessageBuilder socketClient;

    //数据存储
    private GroupDao groupStore;
    FlowMessageStore userStore;
    GroupMemberDao memberStore;
    String groupId;

    //视图组件
    TextView memberCountView;
    RelativeLayout rootLayout;
    TextView groupNameView;
    ListenerScrollView scrollView;//滚动视图
    CustomEditText nameEditText;//群组重命名
    View nameResetView;//名字重命名布局

    //布尔型变量
    boolean muteEnabled;
    /**
     * 是否处于移除模式
     */
    boolean editMode;
    /**
     * 当前用户的群成员信息
     */
    GroupMember selfMember;
    Runnable pendingTask;
    /**
     * 群名称和昵称标识符
     */
    boolean isGroupNameMode;
    String originalName;
    //适配器
    private GroupMemberAdapter memberAdapter;
    private SimpleAdapter menuAdapter;
    //监听器
    public AdapterView.OnItemClickListener itemClickListener = new GroupSetItemClickListener(this);
    private int[] iconIds;
    private String[] iconNames;
    public View.OnClickListener clickListener = new GroupSetClickListener(this);
    //平铺的视图组件
    private ImageView inviteButton;
    private ImageView alertButton;
    private ImageView dropButton;
    private ImageView muteButton;
    private CustomGridView iconGrid;
    private CustomGridView memberGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //允许 EventBus
        setEventBusEnabled(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a4);

        //根据groupID获取Group
        groupStore = new GroupDao();
        // Declared as FlowMessageStore but built as UserContactDao; it is passed to
        // GroupMemberAdapter together with memberStore.
        userStore = new UserContactDao();
        memberStore = new GroupMemberDao();
        currentUserId = FlowPrefs.getInstance().getImUid();

        // A missing extra or an empty id leaves group null, and the check below then shows a toast
        // and finishes. The DAOs are created before this point, so onDestroy, which still runs
        // after that finish, has stores to close.
        if (getIntent() != null) {
            groupId = getIntent().getStringExtra("groupId");
            if (!TextUtils.isEmpty(groupId)) {
                group = groupStore.findGroup(groupId);
            } else {
                Logger.warn("group id is needed");
            }
        }
        if (group == null) {
            showToast(R.string.cy);
            finish();
            return;
        }
        // Seven menu entries: index 2 is the mute entry, and index 4 and the last index are the
        // owner-only entries kept by buildMenuItems.
        iconIds = new int[]{R.drawable.gy, R.drawable.gx, R.drawable.i3, R.drawable.h6,
                R.drawable.g_, R.drawable.gg, R.drawable.h4};

        iconNames = getResources().getStringArray(R.array.e);
        // The string array from resources is overwritten in place at index 2. A pinned group shows
        // i3 with the restore-reminder label, and any other group shows i4 with the do-not-disturb
        // label.
        iconIds[2] = group.isPinned() ? R.drawable.i3 : R.drawable.i4;
        iconNames[2] = group.isPinned() ? "恢复消息提醒" : "消息免打扰";

        // init.
        buildMenuItems(currentUserId.equals(group.getLastMessage()));

        ///绑定界面上的组建
        bindViews();

        //设置menuGrid适配器
        iconGrid.setAdapter(menuAdapter);
        //设置点击事件
        inviteButton.setOnClickListener(clickListener);
        muteButton.setOnClickListener(clickListener);
        memberCountView.setOnClickListener(clickListener);
        alertButton.setOnClickListener(clickListener);
        dropButton.setOnClickListener(clickListener);
        //设置iconGrid的点击事件
        iconGrid.setOnItemClickListener(itemClickListener);

        //设置群成员
        setupMemberList();

        UiUtils.bindViewClick(this, findViewById(R.id.e4));

        // socketClient must be assigned before applyStatusBarStyle, which sends through it.
        socketClient = ChatMessageBuilder.getSession();
        applyStatusBarStyle();
    }

    private void applyStatusBarStyle() {
        // Builds the member request: group_id goes out as a one-element JSON array here, while the
        // other requests in this class send it as a plain string.
        JSONObject object = new JSONObject();

        try {
            JSONArray array = new JSONArray();
            array.put(groupId);
            object.put("group_id", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        socketClient.setOperation("request:getGroupProfileMem", "serverOpt.getGroupMembers", object);
        socketClient.send();
    }

    private void buildMenuItems(Boolean isFirstMessage) {
        menuItems = new ArrayList<>();
        // Owner: count 7, so indices 0–6 are all kept. Non-owner: a count of 6 drops the last
        // index, and the condition skips index 4, leaving 0,1,2,3,5 (five entries). Positions 0–3
        // therefore match in both layouts, which is what lets the mute handler edit index 2
        // directly.
        int itemCount = isFirstMessage ? iconIds.length : iconIds.length - 1;
        for (int itemIndex = 0; itemIndex < itemCount; itemIndex++) {
            if (isFirstMessage || itemIndex != 4) {
                HashMap<String, Object> item = new HashMap<>();
                item.put("icon", iconIds[itemIndex]);
                item.put("iconName", iconNames[itemIndex]);
                menuItems.add(item);
            }
        }
        // The keys icon and iconName fill R.id.jj and R.id.jk in each R.layout.b5 cell, in that
        // order.
        menuAdapter = new SimpleAdapter(GroupSetActivity.this, menuItems, R.layout.b5, new String[]{"icon", "iconName"},
                new int[]{R.id.jj, R.id.jk});
    }

    /**
     * 绑定屏幕上的组建
     */
    private void bindViews() {
        iconGrid = (CustomGridView) findViewById(R.id.e8);
        memberGrid = (CustomGridView) findViewById(R.id.e9);
        inviteButton = (ImageView) findViewById(R.id.e_);
        muteButton = (ImageView) findViewById(R.id.eb);
        rootLayout = (RelativeLayout) findViewById(R.id.ea);
        memberCountView = (TextView) findViewById(R.id.kc);
        scrollView = (ListenerScrollView) findViewById(R.id.e6);
        nameResetView = findViewById(R.id.ec);
        alertButton = (ImageView) findViewById(R.id.qv);
        dropButton = (ImageView) findViewById(R.id.qu);
        groupNameView = (TextView) findViewById(R.id.qs);
        nameEditText = (CustomEditText) findViewById(R.id.qt);
        // Input is capped at 20 characters as it is typed.
        nameEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        nameEditText.setOnEditorActionListener(new GroupSetEditorActionListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        UiUtils.setImmersiveMode(this);
    }

    /**
     * 群主变更操作
     */
    final void openOwnerChange() {
        // Passing is_drop_group false keeps the direct-drop button hidden on the owner-change
        // screen.
        startActivity(new Intent(this, GroupOwnerChangeActivity.class).putExtra("group_id", groupId).putExtra("is_drop_group", false));
    }

    /**
     * 消息免打扰操作
     */
    final void toggleMute() {
        JSONObject object = new JSONObject();
        try {
            object.put("group_id", groupId);
            // Flips the current state: a pinned group sends 0 and any other sends 1. The menu is
            // updated only when SetGroupMutedHandler arrives, not here.
            object.put("group_setting", group.isPinned() ? 0 : 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        socketClient.setOperation("request:setGroupSetting", "serverOpt.setgroupsetmute", object);
        // Sends the operation that was just set on socketClient.
        disconnectSocket(socketClient);
    }

    /**
     * 进入Remove模式变更
     */
    final void enterRemoveMode() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(memberGrid,
                "translationY", iconGrid.getY() - memberGrid.getY());
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(iconGrid, "alpha", 0.0f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(500);
        animSet.playTogether(animator, animator2);
        animSet.start();
        memberAdapter.setRemovable(true);
        // socketClient is fetched again if it is null, so later requests in this mode have a
        // client.
        if (socketClient == null) {
            socketClient = ChatMessageBuilder.getSession();
        }
        //标记
        editMode = true;
    }

    /**
     * 退出编辑模式
     */
    final void exitRemoveMode() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(memberGrid, "translationY", 0);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(iconGrid, "alpha", 1.0f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(500);
        animSet.playTogether(animator, animator2);
        animSet.start();
        memberAdapter.setRemovable(false);
        editMode = false;
    }

    /**
     * 群成员已经被删除
     */
    public void onEventMainThread(DropGroupMemberHandler event) {
        if (groupId.equals(event.groupId)) {
            // When the current user was removed, the group and the user's own member record are
            // cleared and the screen closes; for anyone else, only the count line is redrawn from
            // the stored group.
            if (event.selfRemoved) {
                selfMember = null;
                group = null;
                finish();
            } else {
                showMemberCount(group.getDraft(), group.getPriority());
            }
        }
    }

    void showMemberCount(String groupTitle, int memberCount) {
        // Formats R.string.d2 with the given title and count; the callers pass group.getDraft()
        // and group.getPriority().
        memberCountView.setText(getString(R.string.d2, groupTitle, memberCount));
    }

    /**
     * 修改群名或昵称
     */
    final void submitNameChange() {
        String newName = nameEditText.getText().toString().trim();
        // Trimmed text equal to originalName only hides the rename layout and sends nothing. For
        // example, with originalName "Team", the input " Team " trims to "Team" and just closes
        // the layout. Empty text shows a message, and any other text is sent as group_name or
        // nick_name depending on isGroupNameMode.
        if (!originalName.equals(newName)) {
            if (TextUtils.isEmpty(newName)) {
                showMessage("昵称不能为空");
            } else {
                JSONObject object = new JSONObject();
                try {
                    object.put("group_id", groupId);
                    if (isGroupNameMode) {
                        object.put("group_name", newName);
                    } else {
                        object.put("nick_name", newName);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // 更换群名称
                if (isGroupNameMode) {
                    socketClient.setOperation("request:setGroupName", "serverOpt.setgroupname", object);
                } else {
                    socketClient.setOperation("request:setGroupNick", "serverOpt.setNickInGroup", object);
                }
                // GroupSetSocketCallback receives the reply to whichever rename operation was set
                // above.
                socketClient.send(new GroupSetSocketCallback(this));
            }
        } else {
            nameResetView.setVisibility(View.GONE);
        }
    }

    /**
     * 发送请求
     */
    void disconnectSocket(ChatMessageBuilder socketClient) {
        //发送socket
        socketClient.send();
    }

    /**
     * 初始化群成员
     */
    private void setupMemberList() {
        showMemberCount(group.getDraft(), group.getPriority());
        originalName = group.getDraft();
        // Members are looked up by group.getTitle(), while selfMember is looked up by groupId
        // together with the current user id.
        RealmResults<GroupMember> members = memberStore.getGroupMembers(group.getTitle());
        selfMember = memberStore.getMember(currentUserId, groupId);
        memberAdapter = new GroupMemberAdapter(this, members, true, memberStore, userStore);
        memberAdapter.setRemoveListener(this);
        memberAdapter.setRemovable(editMode);
        memberGrid.setAdapter(memberAdapter);
        // The member adapter also acts as the scroll listener for the scroll view.
        scrollView.setScrollListener(memberAdapter);
    }

    final void onDropGroupClicked() {
        boolean isOwner = currentUserId.equals(group.getLastMessage());
        // Small means at most 3 active members. An owner with 5 members goes to the owner-change
        // screen with is_drop_group true and returns there; an owner with 3 gets dialog d0. A
        // non-owner gets d1 when the group is small and ck otherwise, and the dialog callback
        // receives both flags.
        boolean isSmall = memberStore.countActiveMembers(groupId) <= 3L;
        int response = 0;
        if (isOwner) {
            if (!isSmall) {
                startActivity(new Intent(this, GroupOwnerChangeActivity.class).
                        putExtra("group_id", groupId).putExtra("is_drop_group", true));
                return;
            } else {
                response = R.string.d0;
            }
        } else {
            response = (isSmall) ? R.string.d1 : R.string.ck;
        }
        new FlowCommonDialogView(this, response, new QuitGroupDialogCallback(this, isOwner, isSmall)).binding();
    }

    public void onEventMainThread(QuitGroupHandler event) {
        // Only a quit result that dissolves the group closes this screen.
        if (event.dissolve) {
            finish();
        }
    }

    /**
     * 监听到解散群事件
     */
    public void onEventMainThread(DropGroupHandler event) {
        if (groupId.equals(event.groupId)) {
            finish();
        }
    }

    public void onEventMainThread(SetGroupNameHandler event) {
        if (event.groupId.equals(groupId)) {
            showMemberCount(group.getDraft(), group.getPriority());
        }
    }

    public void onEventMainThread(SetGroupMutedHandler event) {
        //此处验证简单化，理论上使用groupId比较才更加准确
        menuItems.get(2).put("icon", event.setting == 1 ? R.drawable.i3 : R.drawable.i4);
        menuItems.get(2).put("iconName", event.setting == 0 ? "消息免打扰" : "恢复消息提醒");
        menuAdapter.notifyDataSetChanged();
    }

    public void onEventMainThread(AddGroupUserHandler event) {
        if (groupId.equals(event.groupId)) {
            showMemberCount(group.getDraft(), group.getPriority());
        }
    }

    /**
     * 进行动画操作
     */
    private void animateMemberRemoval(final View view, final GroupMember member) {
        final ViewPropertyAnimatorCompat animator = ViewCompat.animate(view);
        // Fades and shrinks the cell to nothing over 500 ms; MemberRemoveAnimationListener
        // receives the animator and the removed member.
        animator.setDuration(500).alpha(0f).scaleX(0).scaleY(0).setListener(new MemberRemoveAnimationListener(this, animator, member)).start();
    }

    /**
     * 成员移除
     */
    @Override
    public void onRemove(GroupMember member, int position) {
        // The grid child at position is animated, and the member's getGroupId() value is recorded
        // for onDestroy.
        animateMemberRemoval(memberGrid.getChildAt(position), member);
        removedUserIds.add(member.getGroupId());
    }

    public void onEventMainThread(ChangeGroupOwnerHandler event) {
        if (groupId.equals(event.groupId)) {
            // The old owner drops index 4 and then the last entry, so 7 entries become 6 and then
            // 5, matching the non-owner layout. The new owner gets index 4 inserted and the last
            // icon appended, restoring the 7-entry owner layout.
            if (currentUserId.equals(event.oldOwnerUid)) {
                //旧群主现在成为群成员
                menuItems.remove(4);
                menuItems.remove(menuItems.size() - 1);
            } else if (currentUserId.equals(event.newOwnerUid)) {
                HashMap<String, Object> groupOwnerChangeMap = new HashMap<>();
                groupOwnerChangeMap.put("icon", iconIds[4]);
                groupOwnerChangeMap.put("iconName", iconNames[4]);
                HashMap<String, Object> groupDropMap = new HashMap<>();
                groupDropMap.put("icon", iconIds[iconIds.length - 1]);
                groupDropMap.put("iconName", iconNames[iconIds.length - 1]);
                menuItems.add(4, groupOwnerChangeMap);
                menuItems.add(groupDropMap);
            }
            // 刷新显示
            menuAdapter = new SimpleAdapter(GroupSetActivity.this, menuItems, R.layout.b5, new String[]{"icon", "iconName"},
                    new int[]{R.id.jj, R.id.jk});
            // The grid is given a fresh adapter over the edited list, replacing menuAdapter.
            iconGrid.setAdapter(menuAdapter);
        }
    }

    public void onEventMainThread(ChangeGroupOwnerQuitHandler event) {
        if (groupId.equals(event.groupId)) {
            // With the response key set, the screen opens a chat through FlowActivity.startChat
            // with a fixed id and closes. Otherwise only the new owner gains the owner entries, in
            // the same way as in the ChangeGroupOwnerHandler handler.
            if (event.useResponseKey) {
                FlowActivity.startChat(this, "Eva_AI", true);
                finish();
            } else {
                if (currentUserId.equals(event.newOwnerUid)) {
                    HashMap<String, Object> groupOwnerChangeMap = new HashMap<>();
                    groupOwnerChangeMap.put("icon", iconIds[4]);
                    groupOwnerChangeMap.put("iconName", iconNames[4]);
                    HashMap<String, Object> groupDropMap = new HashMap<>();
                    groupDropMap.put("icon", iconIds[iconIds.length - 1]);
                    groupDropMap.put("iconName", iconNames[iconIds.length - 1]);
                    menuItems.add(4, groupOwnerChangeMap);
                    menuItems.add(groupDropMap);
                    // 刷新显示
                    menuAdapter = new SimpleAdapter(GroupSetActivity.this, menuItems, R.layout.b5, new String[]{"icon", "iconName"},
                            new int[]{R.id.jj, R.id.jk});
                    iconGrid.setAdapter(menuAdapter);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recorded removals go to memberStore before it is closed, because restoreMembers is
        // called on that store. memberAdapter is null when onCreate finished early, which the
        // check below guards.
        if (removedUserIds.size() > 0) {
            memberStore.restoreMembers(removedUserIds, groupId);
        }
        groupStore.close();
        memberStore.close();
        if (memberAdapter != null) {
            memberAdapter.cancel();
        }
    }

}
