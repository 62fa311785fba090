/*
 * Routes clicks on the group settings screen by view id: back, confirming member removal, a title
 * multi-tap that scrolls to the top, and cancelling or submitting a name edit. It reads and
 * changes state held on GroupSetActivity, chiefly editMode, removedUserIds, the member store and
 * pendingTask, which GroupSetItemClickListener sets when it opens the name editor.
 */
package com.miretec.projectflow.chat.activity;

import android.os.SystemClock;
import android.view.View;

import com.miretec.projectflow.R;
import com.miretec.projectflow.utils.UiUtils;
import com.miretec.projectflow.view.FlowCommonDialogView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GroupSetClickListener implements View.OnClickListener {
    final GroupSetActivity activity;

    GroupSetClickListener(GroupSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.e_: // back press
                // In remove mode, back puts the members removed on screen back into the local store
                // before the count is refreshed. Otherwise it closes the screen.
                if (activity.editMode) {
                    // 退出删除模式,删除选中的用户
                    activity.rootLayout.setVisibility(View.GONE);
                    activity.exitRemoveMode();
                    activity.memberStore.restoreMembers(activity.removedUserIds, activity.groupId);
                    activity.removedUserIds.clear();
                    activity.showMemberCount(activity.group.getDraft(), activity.group.getPriority());
                } else {
                    activity.finish();
                }
                break;
            case R.id.eb: // 删除群成员
                // Nothing was marked for removal, so this only leaves remove mode and hides the
                // bar, without a request.
                if (activity.removedUserIds.size() == 0) {
                    activity.exitRemoveMode();
                    activity.rootLayout.setVisibility(View.GONE);
                    return;
                }
                //群成员删除至少要保留2个
                if (activity.memberStore.countActiveMembers(activity.groupId) < 3) {
                    // With two active members, for example, the count is 2 < 3, so a confirm
                    // dialog is shown whose confirm drops the whole group; no member request is
                    // sent here.
                    FlowCommonDialogView dialog = new FlowCommonDialogView(activity, R.string.bm, new GroupDropDialogCallback(this));
                    dialog.binding();
                    return;
                }

                JSONObject reqObj = new JSONObject();
                try {
                    // All marked ids go in one request as a JSON array, alongside the group id.
                    reqObj.put("member_id", new JSONArray(activity.removedUserIds));
                    reqObj.put("group_id", activity.groupId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                activity.socketClient.setOperation("request:groupDropMem", "serverOpt.dropGroupMember", reqObj);
                activity.disconnectSocket(activity.socketClient);
                activity.exitRemoveMode();
                activity.removedUserIds.clear();
                activity.rootLayout.setVisibility(View.GONE);
                break;
            case R.id.kc: // 标题点击
                // lastClickTimes holds the uptimes of the most recent title taps, oldest first;
                // this shifts them left and appends now.
                System.arraycopy(activity.lastClickTimes, 1,
                        activity.lastClickTimes, 0,
                        activity.lastClickTimes.length - 1);
                activity.lastClickTimes[activity.lastClickTimes.length - 1] = SystemClock.uptimeMillis();
                // Scrolls to the top when the oldest kept tap is within 500 ms. With two slots,
                // taps at 1000 and 1300 ms give 1000 >= 1300 - 500, so the view scrolls.
                if (activity.lastClickTimes[0] >= SystemClock.uptimeMillis() - 500) {
                    activity.scrollView.smoothScrollTo(0, 0);
                }
                break;
            case R.id.qu:
                // Removes the delayed keyboard task posted when the editor opened, so it can't
                // show the keyboard after the panel is closed.
                if (activity.pendingTask != null) {
                    activity.nameEditText.removeCallbacks(activity.pendingTask);
                }
                UiUtils.hideKeyboard(activity);
                activity.nameResetView.setVisibility(View.GONE);
                break;
            case R.id.qv:
                activity.submitNameChange();
                break;
        }
    }
}
