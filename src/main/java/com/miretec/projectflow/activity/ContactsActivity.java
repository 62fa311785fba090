/*
 * Shows the user's friends or groups in one list, with a letter sidebar for jumping to a section
 * and a search box that filters whichever list is showing. onCreate binds the views and builds the
 * repositories and the friends adapter, and onResume and the friend-loaded event rebuild the
 * shared friends list in place. The groupMode flag decides which adapter, item-click listener and
 * sidebar callback are installed. onSwitchGroupClick swaps all three at once, and filterContacts
 * reinstalls them on every search. Repositories and adapters are released in onDestroy.
 */
package com.miretec.projectflow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbenex.emoticon.chatview.CustomEditText;
import com.miretec.projectflow.R;
import com.miretec.projectflow.base.BaseActivity;
import com.miretec.projectflow.chat.activity.ChooseFriendActivity;
import com.miretec.projectflow.chat.adapter.AllFriendsAdapter;
import com.miretec.projectflow.chat.adapter.AllGroupsAdapter;
import com.miretec.projectflow.chat.dto.Friend;
import com.miretec.projectflow.db.UserContactDao;
import com.miretec.projectflow.db.FlowMessageStore;
import com.miretec.projectflow.db.GroupDao;
import com.miretec.projectflow.db.GroupMemberDao;
import com.miretec.projectflow.model.ChatSession;
import com.miretec.projectflow.socket.eventbus.LoadAllFriendEvent;
import com.miretec.projectflow.utils.UiUtils;
import com.miretec.projectflow.view.FlowSidebar;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Controls the contacts list
 */

public class ContactsActivity extends BaseActivity implements TextView.OnEditorActionListener {
    private GroupDao groupRepository;
    private GroupMemberDao memberRepository;
    @Bind(R.id.jz)
    public CustomEditText et_eva_fri_search;
    @Bind(R.id.jy)
    public TextView tv_eva_fri_search_cancel;
    @Bind(R.id.nd)
    public TextView tv_switch_group;
    @Bind(R.id.nb)
    public RelativeLayout rl_switch_group;
    @Bind(R.id.js)
    public RelativeLayout rl_all_friend_part;
    @Bind(R.id.ne)
    public ListView lv_all_friend;
    @Bind(R.id.k9)
    public ProgressBar pb_all_friends_loading;
    @Bind(R.id.nc)
    public ImageView iv_switch_group;
    @Bind(R.id.k7)
    public ImageView iv_eva_fri_cancel;
    @Bind(R.id.nf)
    public ImageView iv_build_group;
    @Bind(R.id.dh)
    public FlowSidebar sidebar;
    private AllFriendsAdapter friendsAdapter;
    private AllGroupsAdapter groupsAdapter;
    /**
     * The adapter and the item-click listener receive this same instance, so refreshFriends
     * refills it in place instead of replacing it.
     */
    protected List<Friend> friends = new ArrayList<>();
    /**
     * Filled only when switching into group mode, so it stays null until the first switch.
     */
    private RealmResults<ChatSession> allGroups;
    private RealmResults<ChatSession> searchedGroups;
    /**
     * Whichever group results are currently listed, all groups or the last search result.
     * scrollToGroupSection checks this to decide whether to scroll.
     */
    private RealmResults<ChatSession> displayedGroups;
    /**
     * False at start, so the friends list is shown first.
     */
    private boolean groupMode;
    private FlowMessageStore friendRepository;
    Bundle extras;

    /**
     * on-create life cycle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both flags are set before super.onCreate runs.
        setFullScreen(false);
        setEventBusEnabled(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bz);
        // Must come before applyStatusBarStyle, initData and bindListeners, because all three read
        // the bound view fields.
        ButterKnife.bind(this);
        applyStatusBarStyle();
        initData();
        bindListeners();
    }

    /**
     * Sets up the search field
     */

    private void applyStatusBarStyle() {
        et_eva_fri_search = (CustomEditText) findViewById(R.id.jz);
        // 1 is InputType.TYPE_CLASS_TEXT, set with setRawInputType so the field takes plain text.
        et_eva_fri_search.setRawInputType(1);
        et_eva_fri_search.setImeOptions(EditorInfo.IME_ACTION_GO);
        // onEditorAction below then handles the GO key set on the line above.
        et_eva_fri_search.setOnEditorActionListener(this);
        et_eva_fri_search.init(this);
        UiUtils.bindViewActions(this, rl_all_friend_part, tv_eva_fri_search_cancel);
    }

    /**
     * EventBus: reloads the list once the friends have been loaded
     */
    public void onEventMainThread(LoadAllFriendEvent event) {
        refreshFriends();
    }


    /**
     * Initializes the data
     */
    private void initData() {
        setTitleText(getString(R.string.hd));
        friendRepository = new UserContactDao();
        extras = new Bundle();
        groupRepository = new GroupDao();
        memberRepository = new GroupMemberDao();
        // Needs groupRepository, so it must stay after the line that creates it. onResume also
        // updates the switch button's visibility.
        updateSwitchGroupVisibility();
        friendsAdapter = new AllFriendsAdapter(ContactsActivity.this, friends, friendRepository);
        lv_all_friend.setAdapter(friendsAdapter);
    }

    /**
     * Calls of the on click listeners for Create group button, searching cancel button,
     * switch group button
     */

    private void bindListeners() {
        // The list is the friends instance itself, so later refills reach this listener without
        // rebinding it.
        lv_all_friend.setOnItemClickListener(new FriendItemClickListener(ContactsActivity.this, friends));
        iv_eva_fri_cancel.setOnClickListener(ContactsDeleteClickListener.create(this));
        iv_build_group.setOnClickListener(ContactsAddClickListener.create(this));
        tv_eva_fri_search_cancel.setOnClickListener(ContactsSyncClickListener.create(this));
        rl_switch_group.setOnClickListener(ContactsSearchClickListener.create(this));
        et_eva_fri_search.addTextChangedListener(new SearchTextWatcher(this));
        sidebar.setOnTouchingLetterChangedListener(ContactsNameCallback.create(this));
    }

    /**
     * Listeners
     */

    //cancel button listener
    void onBackClick(View v) {
        // Resets the scroll position and the search state before the activity closes.
        lv_all_friend.setSelection(0);
        et_eva_fri_search.getText().clear();
        et_eva_fri_search.setHint(getString(R.string.g4));
        et_eva_fri_search.clearFocus();
        finish();
        // 0 gives the incoming screen no animation, while the closing one plays R.anim.s.
        overridePendingTransition(0,R.anim.s);
    }

    //build group handler
    void onBuildGroupClick(View v) {
        startActivity(new Intent(ContactsActivity.this, ChooseFriendActivity.class));
        overridePendingTransition(0, 0);
    }

    //clears the search input
    void onClearSearchClick(View v){
        et_eva_fri_search.getText().clear();
        et_eva_fri_search.setHint(getString(R.string.g4));
        et_eva_fri_search.clearFocus();
        UiUtils.hideKeyboard(this);
    }

    //switches between the friends and the groups list
    void onSwitchGroupClick(View v){
        // Each branch installs its own adapter, click listener and sidebar callback together, so
        // the list, taps and letter jumps all refer to the same data.
        if (groupMode) {
            groupMode = false;
            tv_switch_group.setText(R.string.cq);
            iv_switch_group.setImageResource(R.drawable.i9);
            // A new friends adapter is built over the shared list, so any earlier filter on the
            // old adapter is dropped.
            friendsAdapter = new AllFriendsAdapter(ContactsActivity.this, friends, friendRepository);
            lv_all_friend.setAdapter(friendsAdapter);
            lv_all_friend.setOnItemClickListener(new FriendItemClickListener(ContactsActivity.this, friends));
            sidebar.setOnTouchingLetterChangedListener(ContactsNameCallback.create(this));
        } else {
            // Groups are queried again on every switch into group mode, so groups that changed
            // since the last switch show up.
            allGroups = groupRepository.findGroupsByPinyin();
            groupMode = true;
            tv_switch_group.setText(R.string.c4);
            iv_switch_group.setImageResource(R.drawable.i8);
            groupsAdapter = new AllGroupsAdapter(ContactsActivity.this, allGroups, true, groupRepository, memberRepository);
            lv_all_friend.setAdapter(groupsAdapter);
            lv_all_friend.setOnItemClickListener(new ContactItemClickListener(ContactsActivity.this, allGroups));
            // Reset to the full result, so a later letter jump works before any search.
            displayedGroups = allGroups;
            sidebar.setOnTouchingLetterChangedListener(ContactsTextCallback.create(this));
        }
    }

    //scrolls to the section of the touched sidebar letter
    void scrollToSection(String pinYin) {
        // Friend mode with friends present uses the friends adapter. Any other case goes to the
        // group check. For example, friend mode with an empty list gives true here, and then
        // !groupMode returns with no scroll.
        if (friends == null || friends.size() <= 0 || groupMode) {
            if (allGroups == null || allGroups.size() <= 0 || !groupMode) return;
            // groupsAdapter exists here because allGroups is only set in onSwitchGroupClick, right
            // before that adapter is built.
            int position = groupsAdapter.getPositionForSection(pinYin);
            // -1 means the letter has no section, so the list is left where it is.
            if (position != -1) {
                lv_all_friend.setSelection(position);
            }
            return;
        }
        int position = friendsAdapter.getPositionForSection(pinYin);
        if (position != -1) {
            lv_all_friend.setSelection(position);
        }
    }

    // hides the keyboard on send, done or enter
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A null event comes from IME actions. A hardware Enter only counts on key down, so one
        // key press does not trigger this twice.
        if (actionId == EditorInfo.IME_ACTION_SEND
                || actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_GO
                || (event != null
                && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                && KeyEvent.ACTION_DOWN == event.getAction())) {
            UiUtils.hideKeyboard(this);
        }
        // Returning false leaves the event unconsumed, so the default editor handling still runs
        // after the keyboard is hidden.
        return false;
    }


    //the switch group button is only shown when there is at least one group
    private void updateSwitchGroupVisibility() {

        // Runs from initData and again from onResume, so changes made while this screen was paused
        // are reflected when it comes back.
        if (groupRepository.countActiveGroups() > 0L) {
            rl_switch_group.setVisibility(View.VISIBLE);
        } else {
            rl_switch_group.setVisibility(View.GONE);
        }
    }

    //refresh the contacts list
    private void refreshFriends() {
        List<Friend> friendList = Friend.getFriendList(friendRepository.getSentMessages());
        // The list is cleared and refilled rather than replaced, because the adapter and the click
        // listener hold this instance.
        if (friends.size() > 0) {
            friends.clear();
        }
        if (friendList != null && friendList.size() > 0) {
            friends.addAll(friendList);
        }
        friendsAdapter.refreshList(friends);
        // Applies the current search text again, so a refresh does not undo an active filter.
        filterContacts(et_eva_fri_search.getText());
        if (pb_all_friends_loading.getVisibility() == View.VISIBLE)
            pb_all_friends_loading.setVisibility(View.GONE);

    }


    //filters the list by the search input
    void filterContacts(CharSequence input) {
        // In friend mode a null friendsAdapter skips everything, but in group mode groupsAdapter
        // is used without a check. groupMode only becomes true after onSwitchGroupClick has built
        // it.
        if (!groupMode) {
            if (friendsAdapter != null) {
                List<Friend> searchFriendList = new ArrayList<>();
                // With an empty input the adapter's filter is removed and the full list is shown.
                // searchFriendList stays empty, so the check below falls back to friends.
                if (TextUtils.isEmpty(input)) {
                    friendsAdapter.setUserInput(null);
                    friendsAdapter.refreshList(friends);
                } else {
                    searchFriendList = friendsAdapter.searchFriend(input.toString().trim(), null, null);
                }
                lv_all_friend.setSelection(0);
                // A search with no hits also falls back to the full friends list for taps and
                // letter jumps. For example, a query matching nothing leaves searchFriendList at
                // size 0, so friends is used.
                if (searchFriendList.size() <= 0) {
                    searchFriendList = friends;
                }
                lv_all_friend.setOnItemClickListener(new FriendItemClickListener(ContactsActivity.this, searchFriendList));
                sidebar.setOnTouchingLetterChangedListener(ContactsListCallback.create(this, searchFriendList));
            }
        } else {
            // Tells the line below whether to show the search result or the full group list.
            boolean search = true;
            if (TextUtils.isEmpty(input)) {
                search = false;
                groupsAdapter.setUserInput(null);
                groupsAdapter.refreshList(allGroups);
            } else {
                searchedGroups = groupsAdapter.searchGroup(groupRepository, input.toString().trim());
            }
            // An empty input picks allGroups and a search picks its result, so taps and letter
            // jumps match the rows that are shown.
            displayedGroups = search ? searchedGroups : allGroups;
            lv_all_friend.setSelection(0);
            lv_all_friend.setOnItemClickListener(new ContactItemClickListener(ContactsActivity.this, displayedGroups));
            sidebar.setOnTouchingLetterChangedListener(ContactsTextCallback.create(this));
        }
    }


    //scrolls the friends list to a section while a search result is shown
    final void scrollToSectionInList(List<?> searchList, String pinyin) {
        // An empty or null result list turns letter jumps off.
        if (searchList == null || searchList.size() <= 0) {
            return;
        }
        // The position comes from the adapter, not from searchList, so it follows the rows the
        // adapter currently shows.
        int position = friendsAdapter.getPositionForSection(pinyin);
        if (position != -1) {
            lv_all_friend.setSelection(position);
        }
    }

    //scrolls the shown groups to a section
    void scrollToGroupSection (String pinyin) {
        if (displayedGroups == null || displayedGroups.size() <= 0) {
            return;
        }
        int position = groupsAdapter.getPositionForSection(pinyin);
        if (position != -1) {
            lv_all_friend.setSelection(position);
        }
    }

    //onresume life cycle
    @Override
    protected void onResume() {
        super.onResume();
        // friendsAdapter is never null here because initData builds it during onCreate, which runs
        // before onResume.
        friendsAdapter.clearPosition();
        updateSwitchGroupVisibility();
        // The friends list is reloaded each time the screen returns, after the switch button's
        // visibility has been rechecked.
        refreshFriends();
        UiUtils.setImmersiveMode(this);
    }

    //onDestroy
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each resource is checked for null, so destruction still works if onCreate stopped before
        // creating it.
        if (groupRepository != null) {
            groupRepository.close();
        }
        if (memberRepository != null) {
            memberRepository.close();
        }
        if (friendRepository != null) {
            friendRepository.close();
        }
        if (friendsAdapter != null) {
            friendsAdapter.cancel();
        }
        if (groupsAdapter != null) {
            groupsAdapter.cancel();
        }
    }
}
