/*
 * Lets the user pick a group member to mention and returns the choice as an activity result. Setup
 * reads the group id from the intent and the own uid from app preferences, loads members through
 * GroupMemberDao into a ChangeOwnerAdapter, and wires item clicks, the search box, the letter
 * sidebar and the mention-everyone view. Searching replaces filteredMembers with the adapter's
 * search result, and item clicks index into filteredMembers, so that list has to match what the
 * adapter shows. Choosing a member or everyone returns RESULT_OK with member_id and member_name
 * extras; the cancel view returns RESULT_CANCELED.
 */
package com.miretec.projectflow.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.miretec.projectflow.db.GroupMemberDao;
import com.miretec.projectflow.model.GroupMember;
import com.miretec.projectflow.utils.UiUtils;
import com.miretec.projectflow.view.FlowSidebar;

import io.realm.RealmResults;

import java.util.List;

public class AtSomeoneActivity extends BaseActivity {

    @Bind(R.id.dg)
    public ListView lv_members;
    private ChangeOwnerAdapter adapter;

    @Bind(R.id.d_)
    public RelativeLayout rl_atsomeone_rootview;

    @Bind(R.id.df)
    public TextView tv_at_everyone;

    @Bind(R.id.de)
    public TextView tv_search_cancel;

    @Bind(R.id.dh)
    public FlowSidebar sidebar;

    @Bind(R.id.dd)
    public CustomEditText et_search;



    /**
     * The group's full member list as loaded; filteredMembers starts as this same list and is
     * replaced by search results.
     */
    private RealmResults<GroupMember> members;
    private List<GroupMember> filteredMembers;

    private GroupMemberDao repository;
    private String groupId;
    private String userId;

    @Override protected void onCreate(Bundle savedInstanceState) {
        setFullScreen(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a0);
        ButterKnife.bind(this);
        // Loads the data and wires the listeners, so it needs the views bound on the line above.
        applyStatusBarStyle();
    }

    private void applyStatusBarStyle() {
        setTitleText(getString(R.string.g7));
        this.groupId = getIntent().getStringExtra("group_id");
        this.userId =  appContext.getString("im_uid","");
        // With no group id there is nothing to list, so the activity finishes without setting a
        // result.
        if (!TextUtils.isEmpty(groupId)) {
            repository = new GroupMemberDao();
            members = repository.getGroupMembersByUser(groupId, userId);
            if (members == null) {
                finish();
                return;
            }
            filteredMembers = members;
            adapter = new ChangeOwnerAdapter(this, members,true);
            lv_members.setAdapter(adapter);
            GroupMember curMember = repository.getMember(userId, groupId);

            // Only the group owner sees the mention-everyone option.
            tv_at_everyone.setVisibility(curMember.isOwner() ? View.VISIBLE : View.GONE);
            lv_members.setOnItemClickListener(this::onMemberClick);
            et_search.addTextChangedListener(new AtSomeoneSearchWatcher(this));
            // The sidebar starts out guarded by the full list; the first search switches it to
            // scrollToFilteredSection.
            sidebar.setOnTouchingLetterChangedListener(this::scrollToSection);
            UiUtils.bindViewActions(this, rl_atsomeone_rootview, tv_search_cancel);
        } else {
            finish();
        }
    }

    /**
     * position indexes filteredMembers, the list last shown by the adapter, so a tap during a
     * search picks the row actually displayed. The extras carry the member's getGroupId value and
     * group nickname.
     */
    final void onMemberClick(AdapterView parent, View view, int position, long id) {
        GroupMember member = filteredMembers.get(position);
        String memberId = member.getGroupId();
        String memberName = member.getNicknameInGroup();
        Intent intent = new Intent();
        intent.putExtra("member_id", memberId);
        intent.putExtra("member_name", memberName);
        setResult(RESULT_OK, intent);
        finish();

    }

    /**
     * Empty input clears the adapter's user input and shows the full list again; otherwise the
     * trimmed text is searched and the adapter's returned list becomes filteredMembers. Either way
     * the list jumps back to the top.
     */
    public void onSearchTextChanged(CharSequence cs) {
        if (adapter != null) {
            if (TextUtils.isEmpty(cs)) {
                adapter.setUserInput(null);
                filteredMembers = members;
                adapter.refreshList(filteredMembers);
            } else {
                String userInput = cs.toString().trim();
                filteredMembers = adapter.searchMember(userInput,groupId,userId);
            }
            lv_members.setSelection(0);
            // The new listener checks filteredMembers instead of members before asking the adapter
            // for a section position.
            sidebar.setOnTouchingLetterChangedListener(this::scrollToFilteredSection);
        }
    }



    final void showKeyboard() {
        UiUtils.setImmersiveMode(this);
    }


    @OnClick(R.id.r9)
    public void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @OnClick(R.id.df)
    public void atEveryOne() {
        Intent intent = new Intent();
        // Mentioning everyone returns the group id as member_id and a fixed label meaning
        // "everyone" as member_name.
        intent.putExtra("member_id", groupId);
        intent.putExtra("member_name", "所有人");
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.de)
    public void cancelSearch() {
        et_search.getText().clear();
        et_search.setHint(getString(R.string.g5));
        et_search.clearFocus();
        UiUtils.hideKeyboard(this);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // repository stays null when setup finished early for a missing group id, hence the check.
        if (repository != null) {
            repository.clearMessages();
        }
    }

    @Override protected void onResume() {
        super.onResume();
        // Immersive mode is applied now and again after 500 ms. The Handler isn't kept, so the
        // delayed call runs even if the activity pauses meanwhile.
        UiUtils.setImmersiveMode(this);
        new Handler().postDelayed(this::showKeyboard,
          500L);
    }

    private void scrollToSection(String word) {
        // An empty list skips scrolling, and -1 from the adapter means no entry starts with that
        // letter.
        if (members != null && members.size() > 0) {
            int position = adapter.getPositionForSection(word);
            if (position != -1) {
                lv_members.setSelection(position);
            }
        }
     }

    /**
     * Same lookup as scrollToSection, but the guard tests the filtered list that searches produce.
     */
    private void scrollToFilteredSection(String word) {
        if (filteredMembers != null && filteredMembers.size() > 0) {
            int position = adapter.getPositionForSection(word);
            if (position != -1) {
                lv_members.setSelection(position);
            }
        }
    }



}
