/*
 * Lists the members that GroupMemberDao.getOwners returns for one group; tapping a row passes that
 * member to NewGroupOwnerActivity. onCreate binds the views, then applyStatusBarStyle reads the
 * group id and drop flag from the intent, loads the members and attaches the adapter, search
 * watcher and sidebar listener. Search text narrows the list, and filteredMembers is kept as the
 * rows that onItemClick indexes. EventBus handlers show a dialog when the group is dissolved or
 * close the screen when an owner change reports failure, and onDestroy closes the DAO.
 */
package com.miretec.projectflow.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalbenex.emoticon.chatview.CustomEditText;
import com.miretec.projectflow.R;
import com.miretec.projectflow.base.BaseActivity;
import com.miretec.projectflow.chat.adapter.ChangeOwnerAdapter;
import com.miretec.projectflow.chat.handler.ChangeGroupOwnerHandler;
import com.miretec.projectflow.chat.handler.ChangeGroupOwnerQuitHandler;
import com.miretec.projectflow.chat.handler.DropGroupHandler;
import com.miretec.projectflow.db.GroupMemberDao;
import com.miretec.projectflow.model.GroupMember;
import com.miretec.projectflow.utils.UiUtils;
import com.miretec.projectflow.view.FlowCommonDialogView;
import com.miretec.projectflow.view.FlowSidebar;

import io.realm.RealmResults;

import java.util.List;

public class GroupOwnerChangeActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.dg)
    public ListView lv_members;
    @Bind(R.id.e2)
    public RelativeLayout rl_group_owner_change_rootview;
    @Bind(R.id.dh)
    public FlowSidebar sidebar;
    @Bind(R.id.dd)
    public CustomEditText et_search;
    @Bind(R.id.e3)
    public TextView tv_drop_directly;
    @Bind(R.id.de)
    public TextView tv_search_cancel;
    String groupId;
    private boolean isDropGroup;
    private ChangeOwnerAdapter memberAdapter;
    private RealmResults<GroupMember> memberList;
    private GroupMemberDao groupManager;
    private List<GroupMember> filteredMembers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is set ahead of super.onCreate, so it already holds while the base class's
        // onCreate runs.
        setEventBusEnabled(true);

        super.onCreate(savedInstanceState);

        //绑定布局
        setContentView(R.layout.a3);
        // Must follow setContentView, because the binder looks the views up in the inflated layout
        // and fails on a missing required id.
        ButterKnife.bind(this);

        // Despite its placement, this call performs the intent-driven setup and uses the bound
        // views, so it has to run after ButterKnife.bind.
        applyStatusBarStyle();
    }

    private void applyStatusBarStyle() {
        //设置bar标题
        setTitleText(getString(R.string.fj));

        Intent it = getIntent();
        groupId = it.getStringExtra("group_id");
        // A missing or empty group_id ends the screen, and the return skips all later setup, so
        // groupManager stays null; onDestroy checks for that.
        if (TextUtils.isEmpty(groupId)) {
            finish();
            return;
        }
        isDropGroup = it.getBooleanExtra("is_drop_group", false);
        // Only a launch with is_drop_group true keeps the direct-drop button; the default false
        // hides it.
        if (!isDropGroup) {
            tv_drop_directly.setVisibility(View.GONE);
        }
        groupManager = new GroupMemberDao();
        memberList = groupManager.getOwners(groupId);
        if (memberList == null) {
            finish();
            return;
        }
        // filteredMembers starts as the full result so item clicks resolve correctly before any
        // search.
        filteredMembers = memberList;
        memberAdapter = new ChangeOwnerAdapter(this, memberList, true);
        lv_members.setAdapter(memberAdapter);
        //设置监听
        lv_members.setOnItemClickListener(this);
        et_search.addTextChangedListener(new GroupOwnerTextWatcher(this));
        sidebar.setOnTouchingLetterChangedListener(GroupOwnerFilterListener.create(this));
        UiUtils.bindViewActions(this, rl_group_owner_change_rootview, tv_search_cancel);
    }

    void scrollToSection(String sectionLetter) {
        // Jumps are skipped for an empty list, and a -1 from getPositionForSection means no row
        // matches the letter, so the list stays where it is.
        if (memberList != null && memberList.size() > 0) {
            int position = memberAdapter.getPositionForSection(sectionLetter);
            if (position != -1) {
                lv_members.setSelection(position);
            }
        }
    }

    @OnClick(R.id.e3)
    public void directDrop() {
        new FlowCommonDialogView(this, R.string.bh, new GroupDropDialogListener(this)).binding();
    }

    @OnClick(R.id.de)
    public void cancelSearch() {
        et_search.getText().clear();
        et_search.setHint(getString(R.string.g4));
        et_search.clearFocus();
        UiUtils.hideKeyboard(this);
    }

    public void onSearchTextChanged(CharSequence s) {
        if (memberAdapter != null) {
            // Empty text restores the full list by clearing the adapter's input and refreshing it
            // with memberList; otherwise the trimmed text goes to searchMember, and its result
            // replaces filteredMembers.
            if (TextUtils.isEmpty(s)) {
                memberAdapter.setUserInput(null);
                filteredMembers = memberList;
                memberAdapter.refreshList(filteredMembers);
            } else {
                filteredMembers = memberAdapter.searchMember(s.toString().trim(), groupId, null);
            }
            // Each change scrolls back to the top and switches the sidebar to the search listener;
            // that switch is not undone when the text is cleared.
            lv_members.setSelection(0);
            sidebar.setOnTouchingLetterChangedListener(GroupOwnerSearchListener.create(this));
        }
    }

    void scrollToFilteredSection(String letter) {
        // Unlike scrollToSection, this checks filteredMembers, so an empty search result disables
        // sidebar jumps.
        if (filteredMembers != null && filteredMembers.size() > 0) {
            int position = memberAdapter.getPositionForSection(letter);
            if (position != -1) {
                lv_members.setSelection(position);
            }
        }
    }

    @OnClick(R.id.r9)
    public void cancel() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // groupManager is null when setup ended early on a missing id.
        if (groupManager != null) {
            groupManager.close();
        }
    }

    /**
     * 群已经被解散
     */
    public void onEventMainThread(DropGroupHandler event) {
        // A dissolved group shows a dialog with R.string.cn instead of closing right away;
        // GroupDropDialogNavListener handles its outcome.
        if (groupId.equals(event.groupId)) {
            new FlowCommonDialogView(this, 0, getString(R.string.cn), new GroupDropDialogNavListener(this)).binding();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position comes straight from the list view, so filteredMembers must hold the same rows
        // in the same order as the adapter; the drop flag is passed on unchanged.
        NewGroupOwnerActivity.launch(this, groupId, isDropGroup, filteredMembers.get(position));
    }

    public void onEventMainThread(ChangeGroupOwnerHandler event) {
        // Only a failure that carries the response key closes this screen; successes and events
        // without the key leave it open.
        if (event.useResponseKey) {
            if (!event.success) {
                finish();
            }
        }
    }

    public void onEventMainThread(ChangeGroupOwnerQuitHandler event) {
        // Same rule as the plain owner-change event, applied to the change-and-quit result.
        if (event.useResponseKey) {
            if (!event.success) {
                finish();
            }
        }
    }
}
