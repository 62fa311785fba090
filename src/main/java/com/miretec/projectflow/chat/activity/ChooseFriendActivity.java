/*
 * Lets the user pick contacts either to start a new group chat or, when the "addGroupMemberStatus"
 * extra is true, to add them to an existing group. Candidates sit in allFriends on the left list
 * and picks in chosenFriends on the right list, with selectedUids and selectedNames kept in step
 * as friends move between them. Typing in the search box calls filterFriends, which swaps both
 * lists for the filtered searchResults and searchChosen and sets searching. The build button
 * either opens a one-to-one chat, opens the group-name editor, or sends an add-member request.
 * Requests go out through ChatMessageBuilder, and their results arrive as EventBus events in the
 * two onEventMainThread methods.
 */
package com.miretec.projectflow.chat.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbenex.emoticon.chatview.CustomEditText;
import com.miretec.projectflow.R;
import com.miretec.projectflow.activity.FlowActivity;
import com.miretec.projectflow.base.BaseActivity;
import com.miretec.projectflow.chat.adapter.AllFriendsAdapter;
import com.miretec.projectflow.chat.dto.Friend;
import com.miretec.projectflow.chat.handler.AddGroupUserHandler;
import com.miretec.projectflow.chat.handler.CreateGroupHandler;
import com.miretec.projectflow.db.UserContactDao;
import com.miretec.projectflow.db.FlowMessageStore;
import com.miretec.projectflow.db.GroupMemberDao;
import com.miretec.projectflow.model.GroupMember;
import com.miretec.projectflow.model.UserContact;
import com.miretec.projectflow.socket.ChatMessageBuilder;
import com.miretec.projectflow.utils.LoadingDialog;
import com.miretec.projectflow.utils.UiUtils;
import com.miretec.projectflow.view.FlowCommonDialogView;
import com.miretec.projectflow.view.FlowSidebar;
import com.miretec.support.pinyin.PinyinHelper;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseFriendActivity extends BaseActivity implements
		TextView.OnEditorActionListener {
	@Bind(R.id.k6)
	public ListView lv_new_friend;
	@Bind(R.id.k2)
	public ListView lv_choose_friend;
	@Bind(R.id.k7)
	public ImageView iv_eva_fri_cancel;
	@Bind(R.id.k3)
	public ImageView iv_divider;
	@Bind(R.id.k8)
	public ImageView iv_build_group;
	@Bind(R.id.kc)
	public TextView tv_contact_name;
	@Bind(R.id.jy)
	public TextView tv_eva_fri_search_cancel;
	@Bind(R.id.k_)
	public RelativeLayout rl_edit_group_name;
	@Bind(R.id.jr)
	public RelativeLayout rl_activity_rootview;
	@Bind(R.id.k4)
	public LinearLayout ll_new_friend_part;
	@Bind(R.id.k1)
	LinearLayout ll_left_side;
	@Bind(R.id.k5)
	LinearLayout ll_new_friend;
	@Bind(R.id.k0)
	LinearLayout ll_friend_list;
	@Bind(R.id.ka)
	public CustomEditText et_group_name;
	@Bind(R.id.jz)
	public CustomEditText et_eva_fri_search;
	@Bind(R.id.dh)
	public FlowSidebar sidebar;

	/**
	 * Left-hand candidates. Chosen friends are removed from this list and are added back, then
	 * re-sorted, when deselected. In add-member mode the current group members are removed too.
	 */
	List<Friend> allFriends = new ArrayList<Friend>();
	/**
	 * Right-hand picks. In create mode, index 0 holds newGroupEntry except while searching, which
	 * is why a tap at position 0 is ignored there.
	 */
	List<Friend> chosenFriends = new ArrayList<Friend>();
	/**
	 * Filled only in add-member mode. Its entries are excluded from search matches.
	 */
	protected List<Friend> existingMembers = new ArrayList<Friend>();
	AllFriendsAdapter newFriendAdapter;
	AllFriendsAdapter chooseFriendAdapter;
	/**
	 * Filtered left list while searching. Once the input is cleared it refers to the same list
	 * object as allFriends.
	 */
	protected List<Friend> searchResults = new ArrayList<Friend>();
	protected List<Friend> searchChosen = new ArrayList<Friend>();
	/**
	 * A deselect removes the friend's uid from this list and its show name from selectedNames.
	 * Names are removed by value, so the first equal name goes.
	 */
	protected List<String> selectedUids = new ArrayList<String>();
	protected List<String> selectedNames = new ArrayList<String>();
	/**
	 * Set in onDestroy so that dismissLoading leaves the dialog alone once the activity is gone.
	 */
	private boolean destroyed;
	/**
	 * Compared with the creator uid of each group-creation event, so only groups made by this user
	 * open a chat. It defaults to "" rather than null.
	 */
	protected String currentImUid;
	private String userName;
	private String userPic;
	/**
	 * Create-mode placeholder that stands for the user in the right list. It stays null in
	 * add-member mode.
	 */
	Friend newGroupEntry;
	private String groupId;
	boolean addMemberMode;
	private String groupName;
	LoadingDialog loadingDialog;
	// 是否处于搜索状态
	boolean searching;
	// 创建群请求是否已发出，等待服务器返回
	boolean creatingGroup = false;
	/**
	 * Set only in create mode, so the opening animation runs once, on the first window focus.
	 */
	private boolean animatePending;
	protected SharedPreferences prefs;
	private FlowMessageStore chatStore;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setFullScreen(false);
		setEventBusEnabled(true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b8);
		ButterKnife.bind(this);
		chatStore = new UserContactDao();
		// The build button starts disabled. onFriendItemClick enables it again once the pick count
		// allows.
		onCheckResult(false);
		setTitleText(getString(R.string.cj));
		// 消费触摸事件
		rl_edit_group_name.setOnTouchListener((v, event) -> true);
		tv_eva_fri_search_cancel.setOnClickListener(this::clearSearch);
		et_group_name.setRawInputType(InputType.TYPE_CLASS_TEXT);
		et_group_name.setImeOptions(EditorInfo.IME_ACTION_GO);
		et_group_name.setOnEditorActionListener(this);
		et_group_name.init(this);
		prefs = this.getSharedPreferences("FLOW",Context.MODE_PRIVATE);
		// The empty default keeps the equals call in onEventMainThread from failing when no uid is
		// stored.
		currentImUid = prefs.getString("im_uid", "");
		userName = prefs.getString("user_name", "");
		userPic = prefs.getString("pic", "");
		Intent intent = getIntent();
		groupId = intent.getStringExtra("group_id");
		addMemberMode = intent.getBooleanExtra("addGroupMemberStatus", false);
		// In create mode the list panel stays hidden until animateFriendListIn reveals it. In
		// add-member mode it is shown at once.
		if (!addMemberMode) {
			animatePending = true;
			applyStatusBarStyle();
		} else {
			ll_friend_list.setVisibility(View.VISIBLE);
		}
		// This must follow applyStatusBarStyle, because loadFriends drops everything already in
		// chosenFriends from the candidates, including a preselected chatTo contact.
		loadFriends();
		FlowCommonDialogView factionDialog = new FlowCommonDialogView(this,
				R.string.ag, new ChooseFriendDialogListener(this));
		iv_eva_fri_cancel.setOnClickListener(v -> handleDialogConfirm(factionDialog, v));
		chooseFriendAdapter = new AllFriendsAdapter(this, chosenFriends, chatStore);
		lv_choose_friend.setAdapter(chooseFriendAdapter);
		lv_choose_friend.setOnItemClickListener(this::onFriendItemClick);
		iv_build_group.setOnClickListener(this::onBuildGroupClick);
		et_eva_fri_search.init(this);
		et_eva_fri_search.setOnEditorActionListener(this::onSearchAction);
		et_eva_fri_search.addTextChangedListener(new ChooseFriendTextWatcher(this));
		sidebar.setOnTouchingLetterChangedListener(this::scrollToSection);
		UiUtils.bindViewActions(this, rl_activity_rootview, tv_eva_fri_search_cancel);
	}


	/**
	 * 清空搜索框
	 */
	void clearSearch(View v) {
		et_eva_fri_search.getText().clear();
		et_eva_fri_search.setHint(getString(R.string.g4));
		et_eva_fri_search.clearFocus();
		UiUtils.hideKeyboard(this);
	}

	/**********************************************************
	 * 取消
	 */
	final void handleDialogConfirm(FlowCommonDialogView factionDialog,
			View v) {
		// In create mode with no picks the panel just slides out. With picks, the dialog built in
		// onCreate is shown through binding. Add-member mode always finishes.
		if (!addMemberMode) {
			if (selectedUids.size() < 1)
				animateFriendListOut();
			else
				factionDialog.binding();
		} else {
			finish();
		}
	}

	/**********************************************************
	 * 移出好友
	 */
	final void onFriendItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Friend f;
		// While searching, position indexes the filtered searchChosen, not chosenFriends. The
		// friend goes back into both allFriends and the visible searchResults.
		if (searching) {
			f = searchChosen.get(position);
			allFriends.add(f);
			searchResults.add(f);
			Collections.sort(searchResults);
			newFriendAdapter.refreshLightPosition(searchResults);
			newFriendAdapter.refreshList(searchResults);
			selectedUids.remove(f.getImUid());
			selectedNames.remove(f.getShowName());
			// 取消选择一定在chosenFriends里，不需要判断，都remove即可，不要用else
			chosenFriends.remove(f);
			searchChosen.remove(f);
			chooseFriendAdapter.refreshLightPosition(searchChosen);
			chooseFriendAdapter.refreshList(searchChosen);
		} else {
			f = chosenFriends.get(position);
			// The create-mode placeholder at position 0 cannot be deselected.
			if (position == 0 && !addMemberMode) {
				return;
			}
			allFriends.add(f);
			newFriendAdapter.refreshList(allFriends);
			selectedUids.remove(f.getImUid());
			selectedNames.remove(f.getShowName());
			chosenFriends.remove(f);
			chooseFriendAdapter.refreshList(chosenFriends);
		}
		Collections.sort(allFriends);
		int chosenCount = chosenFriends.size();
		// While searching in create mode, newGroupEntry has been taken out of chosenFriends, so 1
		// is added to count the user. Example: after searching with two picks, removing one leaves
		// size 1, the count becomes 2, and the button stays enabled.
		if (searching && !addMemberMode) {
			chosenCount += 1;
		}
		// A count of 1 in create mode means only self is left, so the title resets. Otherwise, as
		// when picking, the button is enabled above one for a new group and above zero when adding
		// members.
		if (chosenCount == 1 && !addMemberMode) {
			tv_contact_name.setText(getString(R.string.cj));
			onCheckResult(false);
		} else {
			onCheckResult(chosenCount > (addMemberMode ? 0 : 1));
			showSelectedCount(chosenCount);
		}
	}

	/**********************************************************
	 * 创建群
	 */
	void onBuildGroupClick(View v) {
		// selectedUids never holds the user's own uid, so a size of 1 means a single contact. That
		// case opens a one-to-one chat instead of creating a group.
		if (!addMemberMode) {
			if (selectedUids.size() == 0) {
				showToast(R.string.cg);
			} else if (selectedUids.size() == 1) {
				FlowActivity.startChat(this, selectedUids.get(0), true);
				finish();
			} else if (selectedUids.size() >= 100) {
				showMessage2(getString(R.string.cl));
			} else {
				rl_edit_group_name.setVisibility(View.VISIBLE);
				// The default name joins the newest picks, newest first. selectedNames[0] is the
				// user's own name and each pick is inserted at index 1, so k is at least 3 here and
				// the user is never included. Example: picking A then B gives [me, B, A] and "B、A".
				StringBuilder sb = new StringBuilder();
				int k = selectedNames.size();
				sb.append(selectedNames.get(1));
				sb.append("、");
				sb.append(selectedNames.get(2));
				if (k > 3) {
					sb.append("、");
					sb.append(selectedNames.get(3));
				}
				// A name over 20 chars is cut to its first 20.
				groupName = sb.length() > 20 ? sb.substring(0, 20) : sb
						.toString();
				et_group_name.setText(groupName);
				et_group_name.setSelection(groupName.length());
				et_group_name.requestFocus();
				// The filter is set after the default name is already cut to 20, so it only limits
				// later typing.
				et_group_name
						.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.showSoftInput(et_group_name,
						InputMethodManager.SHOW_FORCED);
			}
		} else {
			// 邀请好友进群
			if (UiUtils.isFastDoubleClick()) {
				// 连续点击时客户端拦截
				return;
			}
			if (selectedUids.size() < 1) {
				showToast(R.string.cz);
			} else {
				ChatMessageBuilder builder = ChatMessageBuilder.getSession();
				JSONObject obj = new JSONObject();
				try {
					// The request carries the group id and a JSON array of the picked uids.
					JSONArray array = new JSONArray(selectedUids);
					obj.putOpt("group_id", groupId);
					obj.putOpt("member_id", array);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				builder.setOperation("request:addGroupUser",
						"serverOpt.addGroupUser", obj);
				// The dialog shown here is dismissed in onEventMainThread(AddGroupUserHandler).
				loadingDialog = LoadingDialog.createAndShow(this);
				builder.send(new ChooseFriendRequestListener(this));
			}
		}
	}

	/**********************************************************
	 * 搜索动作
	 *
	 * @param v
	 *            输入框
	 */
	final boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
		// Returning false leaves the default editor-action handling in place after the keyboard is
		// hidden.
		UiUtils.hideKeyboard(this);
		return false;
	}

	/**********************************************************
	 * 跳转到页签
	 *
	 * @param s
	 *            字母索引
	 *
	 */
	void scrollToSection(String s) {
		if (allFriends != null && allFriends.size() > 0) {
			// A position of -1 means no entry under that letter, and the list is left where it is.
			int position = newFriendAdapter.getPositionForSection(s);
			if (position != -1)
				lv_new_friend.setSelection(position);
		}
	}

	/**********************************************************
	 * 过滤
	 *
	 * @param s
	 *            输入内容
	 */
	void filterFriends(CharSequence s) {
		// The input is trimmed, so text made only of spaces counts as cleared.
		String input = s.toString().trim();
		if (newFriendAdapter != null) {
			if (TextUtils.isEmpty(input)) { // input is cleared
				newFriendAdapter.refreshList(allFriends);
				newFriendAdapter.setUserInput(null);
				// From here on searchResults and allFriends are the same list object.
				searchResults = allFriends;
				// The contains check stops the placeholder from being inserted twice when the
				// input is cleared more than once.
				if (!addMemberMode && !chosenFriends.contains(newGroupEntry)) {
					// 恢复到没有搜索过的状态时，已选列表里都是搜索过的结果，没有新建群按钮
					chosenFriends.add(0, newGroupEntry);
				}
				chooseFriendAdapter.refreshList(chosenFriends);
				chooseFriendAdapter.setUserInput(null);
				searching = false;
			} else {
				// 搜索时已选列表里没有新建群的按钮
				if (chosenFriends.contains(newGroupEntry)) {
					chosenFriends.remove(newGroupEntry);
				}
				// A copy is used so that existing members join the exclusion list without being
				// added to chosenFriends.
				List<Friend> internalChosenFriends = new ArrayList<Friend>();
				internalChosenFriends.addAll(chosenFriends);
				if (addMemberMode) {
					// existingMembers 是现有群员,搜索已选列表、新的朋友搜索匹配 要排除现有群员
					internalChosenFriends.addAll(existingMembers);
				}
				searchResults = newFriendAdapter.searchFriend(input,
						new int[] { 2, 3 }, internalChosenFriends);
				// Drops any result that is already chosen.
				searchResults.removeAll(chosenFriends);
				newFriendAdapter.refreshLightPosition(searchResults);
				searchChosen = chooseFriendAdapter.getChooseList(chosenFriends,
						input);
				chooseFriendAdapter.refreshLightPosition(searchChosen);
				chooseFriendAdapter.refreshList(searchChosen);
				searching = true;
			}
			// The click listener is rebuilt with the list now shown, so tapped positions map onto
			// the visible rows.
			lv_new_friend.setSelection(0);
			lv_new_friend
					.setOnItemClickListener(new ChooseFriendItemSelectListener(
							this, searchResults));
		}
	}

	/**********************************************************
	 * 创建群启用禁用
	 *
	 * @param enabled
	 *            是否可用
	 */
	void onCheckResult(boolean enabled) {
		// Alpha 127 of 255 dims the disabled button to about half.
		iv_build_group.setImageAlpha(enabled ? 255 : 127);
		iv_build_group.setEnabled(enabled);
	}

	/**
	 * Sets up create mode. It builds the placeholder with the user's uid and picture and gives it
	 * pinyin and initials fields built from its name. It also puts the user's name at index 0 of
	 * selectedNames. A "chatTo" extra that matches a stored contact is preselected, and the count
	 * shows 2: the user plus that contact.
	 */
	private void applyStatusBarStyle() {
		newGroupEntry = new Friend();
		String escapeName = getString(R.string.cr);
		newGroupEntry.setRemark(escapeName);
		newGroupEntry.setShowName(escapeName);
		newGroupEntry.setPyShowName(PinyinHelper.toPinyin(escapeName));
		newGroupEntry.setShortShowName(PinyinHelper.toInitials(escapeName));
		newGroupEntry.setPic(userPic);
		newGroupEntry.setImUid(currentImUid);
		chosenFriends.add(newGroupEntry);
		selectedNames.add(0, userName);
		Intent intent = getIntent();
		if (intent != null) {
			String chatTo = intent.getStringExtra("chatTo");
			if (!TextUtils.isEmpty(chatTo)) {
				UserContact contact = chatStore
						.findMessageByKey(chatTo);
				if (contact != null) {
					Friend friend = new Friend(contact);
					chosenFriends.add(friend);
					selectedNames.add(friend.getShowName());
					selectedUids.add(chatTo);
					showSelectedCount(2);
				}
			}
		}
	}

	void showSelectedCount(int chosenCount) {
		// The count is shown through the format in R.string.b4.
		tv_contact_name.setText(String.format(getString(R.string.b4),
				chosenCount));
	}

	private void loadFriends() {
		allFriends = Friend.getFriendList(chatStore.getPendingMessages());
		Intent intent = getIntent();
		// These extras were already read in onCreate. Reading them again gives the same values.
		groupId = intent.getStringExtra("group_id");
		addMemberMode = intent.getBooleanExtra("addGroupMemberStatus", false);
		if (addMemberMode) {
			GroupMemberDao memberDao = new GroupMemberDao();
			RealmResults<GroupMember> groupMembers = memberDao
					.getGroupMembers(groupId);
			for (int i = 0; i < groupMembers.size(); i++) {
				// Each member is represented by a Friend that carries only a uid. That Friend is
				// removed from the candidates and recorded in existingMembers.
				Friend f = new Friend();
				f.setImUid(groupMembers.get(i).getGroupId());
				allFriends.remove(f);
				existingMembers.add(f);
			}
			// The DAO is closed only after the loop has finished reading its results.
			memberDao.close();
		} else {
			// In create mode this removes the placeholder and any preselected contact from the
			// candidates.
			for (Friend f : chosenFriends) {
				allFriends.remove(f);
			}
		}
		newFriendAdapter = new AllFriendsAdapter(this, allFriends, chatStore);
		lv_new_friend.setAdapter(newFriendAdapter);
		lv_new_friend
				.setOnItemClickListener(new ChooseFriendItemSelectListener(this,
						allFriends));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Immersive mode is applied again on every resume, not just once in onCreate.
		UiUtils.setImmersiveMode(this);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			// The animation waits for window focus, when the right list's rows exist. Before
			// layout, getChildAt returns null and animateFriendListIn would skip.
			if (animatePending) {
				animatePending = false;
				animateFriendListIn();
			}
			super.onWindowFocusChanged(hasFocus);
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// The group-name editor is set to IME_ACTION_GO in onCreate. Either that action or an
		// Enter key-down event submits the name.
		if (actionId == EditorInfo.IME_ACTION_DONE
				|| actionId == EditorInfo.IME_ACTION_SEND
				|| actionId == EditorInfo.IME_ACTION_GO
				|| ((event != null)
						&& (KeyEvent.KEYCODE_ENTER == event.getKeyCode()) && (KeyEvent.ACTION_DOWN == event
						.getAction()))) {
			createGroup();
		}
		return false;
	}

	private void createGroup() {
		if (UiUtils.isFastClick(1000)) {
			// 1秒内发的无效
			return;
		}
		groupName = et_group_name.getText().toString().trim();
		if (TextUtils.isEmpty(groupName)) {
			showToast(R.string.cw);
		} else if (groupName.length() > 20) {
			showToast(R.string.is);
		} else {
			ChatMessageBuilder builder = ChatMessageBuilder.getSession();
			JSONObject obj = new JSONObject();
			try {
				obj.putOpt("member_id", new JSONArray(selectedUids));
				obj.putOpt("group_name", groupName);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			builder.setOperation("request:createGroup",
					"serverOpt.createGroup", obj);
			// Blocks a second send while a create request is pending. creatingGroup is reset only
			// by a matching CreateGroupHandler event.
			if (!creatingGroup) {
				loadingDialog = LoadingDialog.createAndShow(this);
				creatingGroup = true;
				builder.send(new ChooseFriendRequestCallback(this));
			}
		}
	}

	final void dismissLoading() {
		// The dialog is dismissed only if it exists, is showing, and the activity has not been
		// destroyed.
		if (!destroyed && loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public void onEventMainThread(CreateGroupHandler handler) {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// Events for groups created by other users only close the dialog.
		if (currentImUid.equals(handler.createUid)) {
			creatingGroup = false;
			FlowActivity.startChat(this, handler.groupId,
					false);
			finish();
			overridePendingTransition(0, R.anim.s);
		}
	}

	public void onEventMainThread(AddGroupUserHandler handler) {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// On "fail" a toast is shown and immersive mode is restored. Otherwise the screen closes
		// only when useResponseKey is true.
		if (handler.status.equals("fail")) {
			showToast(R.string.cs);
			UiUtils.setImmersiveMode(this);
		} else if (handler.useResponseKey) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
		// The store is cleared and the adapter is cancelled once the screen is gone.
		if (chatStore != null) {
			chatStore.clearMessages();
		}
		if (newFriendAdapter != null) {
			newFriendAdapter.cancel();
		}
	}

	/*******************************************************
	 * 取消按钮
	 * 
	 * @param v
	 *            按钮
	 */
	public void onCancelRemark(View v) {
		// Hiding the name editor keeps the current picks.
		rl_edit_group_name.setVisibility(View.GONE);
	}

	/*******************************************************
	 * 创建群
	 * 
	 * @param v
	 *            按钮
	 */
	public void onCreateGroup(View v) {
		// This takes the same path as submitting from the keyboard, so the same throttle and
		// checks apply.
		createGroup();
	}

	/**
	 * 打开动画
	 */
	private void animateFriendListIn() {
		ll_friend_list.setVisibility(View.VISIBLE);
		// Only the first two rows of the right list are animated. With no rows, nothing runs and
		// the inputs stay enabled.
		View firCF = this.lv_choose_friend.getChildAt(0);
		View secCF = this.lv_choose_friend.getChildAt(1);
		if (firCF != null) {
			// Input is disabled for the duration of the animation.
			this.lv_new_friend.setEnabled(false);
			this.lv_choose_friend.setEnabled(false);
			this.et_eva_fri_search.setEnabled(false);
			this.iv_eva_fri_cancel.setEnabled(false);
			firCF.setAlpha(0);
			this.iv_divider.setScaleY(0);
			// Both scale holders go 0 to 1.1 to 1, overshooting before settling. The same holders
			// drive both rows.
			final PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(
					"scaleX", 0, 1.1f, 1);
			final PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(
					"scaleY", 0, 1.1f, 1);
			ObjectAnimator rlNftAnim = ObjectAnimator.ofPropertyValuesHolder(
					firCF.findViewById(R.id.je),
					new PropertyValuesHolder[] { scaleX, scaleY })
					.setDuration(400);
			rlNftAnim.setInterpolator(new AccelerateDecelerateInterpolator());
			ObjectAnimator rlNftAlpha = ObjectAnimator.ofFloat(firCF, "alpha",
					0, 1).setDuration(400);
			ObjectAnimator rlSecNftAnim = null;
			ObjectAnimator rlSecNftAlpha = null;
			if (secCF != null) {
				rlSecNftAnim = ObjectAnimator.ofPropertyValuesHolder(
						secCF.findViewById(R.id.je),
						new PropertyValuesHolder[] { scaleX, scaleY })
						.setDuration(400);
				rlSecNftAnim
						.setInterpolator(new AccelerateDecelerateInterpolator());
				secCF.setAlpha(0);
				rlSecNftAlpha = ObjectAnimator.ofFloat(secCF, "alpha", 0, 1)
						.setDuration(400);
			}
			ObjectAnimator divAnim = ObjectAnimator.ofFloat(iv_divider,
					"scaleY", 0, 1).setDuration(400);
			divAnim.setInterpolator(new AccelerateInterpolator());
			ObjectAnimator leftAnim = ObjectAnimator.ofFloat(ll_new_friend,
					"translationX", -450, 0).setDuration(400);
			leftAnim.setInterpolator(new AccelerateInterpolator());
			AnimatorSet animChooseFriend = new AnimatorSet();
			// The panel first slides in 450 pixels from the left, then the divider grows, then the
			// rows scale and fade in.
			AnimatorSet.Builder b = animChooseFriend.play(divAnim)
					.after(leftAnim).before(rlNftAnim).before(rlNftAlpha);
			if (rlSecNftAlpha != null) {
				b.before(rlSecNftAlpha).before(rlSecNftAnim);
			}
			animChooseFriend.start();
			animChooseFriend.addListener(new ChooseFriendShowAnimatorListener(
					this));
		}

	}

	/**
	 * 关闭动画
	 */
	private void animateFriendListOut() {
		// Input is disabled before closing, and nothing in this method enables it again.
		this.lv_new_friend.setEnabled(false);
		this.lv_choose_friend.setEnabled(false);
		this.et_eva_fri_search.setEnabled(false);
		this.iv_eva_fri_cancel.setEnabled(false);

		View firCF = this.lv_choose_friend.getChildAt(0);
		// The first row fades out at the same time as the set runs.
		if (firCF != null) {
			ObjectAnimator rlNftAlpha = ObjectAnimator.ofFloat(firCF, "alpha",
					1, 0).setDuration(400);
			rlNftAlpha.start();
		}

		ObjectAnimator divAnim = ObjectAnimator.ofFloat(iv_divider, "scaleY",
				1, 0).setDuration(400);
		divAnim.setInterpolator(new AccelerateInterpolator());
		ObjectAnimator leftAnim = ObjectAnimator.ofFloat(ll_new_friend,
				"translationX", 0, -450).setDuration(400);
		leftAnim.setInterpolator(new AccelerateInterpolator());
		AnimatorSet animChooseFriend = new AnimatorSet();
		// The divider shrinks first, then the panel slides 450 pixels to the left.
		animChooseFriend.play(divAnim).before(leftAnim);
		animChooseFriend.start();
		animChooseFriend.addListener(new ChooseFriendHideAnimatorListener(this));
	}
}
