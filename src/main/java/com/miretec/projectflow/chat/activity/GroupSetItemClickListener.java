/*
 * Handles taps on the group settings menu list and supplies the touch handlers for the name editor
 * panel. Each row is identified by the drawable id stored under "icon" in activity.menuItems, not
 * by its position. It opens member adding, name or nickname editing, owner change, remove mode,
 * group drop or mute toggling on GroupSetActivity.
 */
package com.miretec.projectflow.chat.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.miretec.projectflow.R;
import com.miretec.projectflow.utils.UiUtils;

class GroupSetItemClickListener implements AdapterView.OnItemClickListener {
    final GroupSetActivity activity;

    GroupSetItemClickListener(GroupSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Menu taps are ignored while remove mode is active.
        if (activity.editMode) {
            return;
        }
        // A missing, removed or invalid self member, or a missing, archived or invalid group,
        // blocks every action with a toast.
        if (activity.selfMember == null || activity.group == null
                || activity.selfMember.isRemoved() || activity.group.isArchived()
                || !activity.selfMember.isValid() || !activity.group.isValid()) {
            activity.showToast(R.string.cx);
            return;
        }
        // The "icon" value is unboxed to int, so each menu row map must hold a non-null Integer
        // there.
        switch ((Integer) activity.menuItems.get(position).get("icon")) {
            case R.drawable.gg:// 添加成员
                // muteEnabled is set to true and that value is passed as the addGroupMemberStatus
                // extra; the group_id extra carries group.getTitle().
                activity.muteEnabled = true;
                Intent addIntent = new Intent();
                addIntent.putExtra("addGroupMemberStatus", activity.muteEnabled);
                addIntent.putExtra("group_id", activity.group.getTitle());
                addIntent.setClass(activity, ChooseFriendActivity.class);
                activity.startActivity(addIntent);
                break;
            case R.drawable.gx: // 群名称
                activity.isGroupNameMode = true;
                activity.groupNameView.setText("修改群名称");
                activity.nameEditText.setHint("请点击输入");
                activity.nameEditText.setText(activity.group.getDraft());
                activity.originalName = activity.group.getDraft();
                activity.nameResetView.setOnTouchListener(GroupNameEditTouchListener.getInstance());
                activity.nameResetView.setVisibility(View.VISIBLE);
                // The returned task is kept so the cancel button can remove it before it runs.
                activity.pendingTask = UiUtils.showKeyboardDelayed(activity.nameEditText, activity);
                break;
            case R.drawable.gy: // 群昵称
                activity.isGroupNameMode = false;
                activity.groupNameView.setText("修改昵称");
                activity.nameEditText.setHint("请输入昵称");
                activity.nameEditText.setText(activity.selfMember.getNicknameInGroup());
                activity.originalName = activity.selfMember.getNicknameInGroup();
                activity.nameResetView.setOnTouchListener(NicknameEditTouchListener.getInstance());
                activity.nameResetView.setVisibility(View.VISIBLE);
                activity.pendingTask = UiUtils.showKeyboardDelayed(activity.nameEditText, activity);
                break;
            case R.drawable.g_:
                activity.openOwnerChange();
                break;
            case R.drawable.h4: // 删除成员
                activity.enterRemoveMode();
                activity.rootLayout.setVisibility(View.VISIBLE);
                break;
            case R.drawable.h6:
                activity.onDropGroupClicked();
                break;
            case R.drawable.i4:
            // Both icons lead to the same toggle.
            case R.drawable.i3:
                activity.toggleMute();
                break;
            default:
                break;
        }
    }

    /**
     * Always returns true, so the touched panel consumes every event and nothing reaches the views
     * underneath.
     */
    static boolean consumeNicknameTouch(View view, MotionEvent event) {
        // 对昵称输入框进行事件拦截
        return true;
    }

    static boolean consumeGroupNameTouch(View view, MotionEvent event) {
        // 对群名输入框进行事件拦截
        return true;
    }
}
