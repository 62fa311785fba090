/*
 * Confirms handing group ownership to a chosen member and sends that request over the chat socket.
 * The launch method packs the group and member details into intent extras. On creation, the
 * activity reads them back into fields and fills in the name and avatar. The ok method sends
 * either a plain ownership change or a change-and-quit, depending on the quit flag. The screen
 * does not close itself after sending. It waits for the matching result event, and closes on that.
 * If the group is dropped, it shows a dialog instead.
 */
package com.miretec.projectflow.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miretec.projectflow.R;
import com.miretec.projectflow.base.BaseActivity;
import com.miretec.projectflow.chat.handler.ChangeGroupOwnerHandler;
import com.miretec.projectflow.chat.handler.ChangeGroupOwnerQuitHandler;
import com.miretec.projectflow.chat.handler.DropGroupHandler;
import com.miretec.projectflow.model.GroupMember;
import com.miretec.projectflow.socket.ChatMessageBuilder;
import com.miretec.projectflow.utils.AvatarBitmapFactory;
import com.miretec.projectflow.view.FlowCommonDialogView;
import com.miretec.support.SupportManager;
import com.miretec.support.image.ImageUrls;
import com.miretec.support.pinyin.PinyinHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class NewGroupOwnerActivity extends BaseActivity {

    @Bind(R.id.gd)
    public SimpleDraweeView iv_new_owner_avatar;
    @Bind(R.id.ge)
    public TextView tv_new_owner_name;

    private boolean quit;
    private String groupId;
    private String userId;

    /**
     * The member's getGroupId, getNicknameInGroup, getAlias and getNote values go into user_id,
     * user_name, user_avatar and user_local_avatar. applyStatusBarStyle reads those keys back
     * under the same names.
     */
    public static void launch(Context context, String groupId, boolean quit, GroupMember user) {
        Intent intent = new Intent(context, NewGroupOwnerActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("user_id", user.getGroupId());
        intent.putExtra("user_name", user.getNicknameInGroup());
        intent.putExtra("user_avatar", user.getAlias());
        intent.putExtra("user_local_avatar", user.getNote());
        intent.putExtra("quit", quit);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Event delivery is turned on so the onEventMainThread methods below receive drop and
        // ownership-change results.
        setEventBusEnabled(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ae);

        // Binding must come before applyStatusBarStyle, because that method writes to the bound
        // views.
        ButterKnife.bind(this);
        applyStatusBarStyle();
    }

    /**
     * Fills groupId, userId and quit, which ok() and the event handlers read later. It then
     * chooses an avatar source in priority order: a remote avatar URL first, then the local URI,
     * then a generated bitmap.
     */
    private void applyStatusBarStyle() {
        Intent intent = getIntent();
        groupId = intent.getStringExtra("group_id");
        userId = intent.getStringExtra("user_id");
        String userName = intent.getStringExtra("user_name");
        String userAvatar = intent.getStringExtra("user_avatar");
        String note = intent.getStringExtra("user_local_avatar");
        quit = intent.getBooleanExtra("quit", false);
        tv_new_owner_name.setText(getString(R.string.ed, userName));
        if (TextUtils.isEmpty(userAvatar)) {
            if (TextUtils.isEmpty(note)) {
                // A null name becomes empty, so the initials helper always gets a string.
                if (userName == null) {
                    userName = "";
                }
                // With no userId, no avatar is set at all. The generated bitmap is seeded from
                // userId's hash, so the same user gets the same image.
                if (userId != null) {
                    Bitmap avatar = AvatarBitmapFactory.createAvatar(
                            userId.hashCode(),
                            PinyinHelper.toInitials(userName).toUpperCase());
                    iv_new_owner_avatar.setImageBitmap(avatar);
                }
            } else {
                Uri avatarUri = Uri.parse(note);
                SupportManager.getImageLoader().displayImage(avatarUri, iv_new_owner_avatar);
            }
        } else {
            String imageAbsUrl = ImageUrls.avatarUrl(userAvatar);
            Uri avatarUri = Uri.parse(imageAbsUrl);
            SupportManager.getImageLoader().displayImage(avatarUri, iv_new_owner_avatar);
        }
    }

    @OnClick(R.id.r9)
    public void cancel() {
        finish();
    }

    /**
     * The request carries group_id and im_uid. The quit flag picks the operation name and its
     * server handler. The screen stays open until a result event arrives.
     */
    @OnClick(R.id.s6)
    public void ok() {
        ChatMessageBuilder messageBuilder = ChatMessageBuilder.getSession();
        JSONObject changeGroupJson = new JSONObject();
        try {
            changeGroupJson.put("group_id", groupId);
            changeGroupJson.put("im_uid", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (quit) {
            messageBuilder.setOperation("concedeAndQuitGroup",
                    "serverOpt.changeGroupOwnerQuit",
                    changeGroupJson);
        } else {
            messageBuilder.setOperation("concedeGroupCreateUid",
                    "serverOpt.changeGroupOwner",
                    changeGroupJson);
        }
        messageBuilder.send();
    }

    /**
     * Only a drop of this activity's own group triggers the dialog. Drops of other groups are
     * ignored.
     */
    public void onEventMainThread(DropGroupHandler handler) {
        if (handler.groupId.equals(groupId)) {
            new FlowCommonDialogView(this, 0, getString(R.string.cn), new NewGroupOwnerFlowListener(this)).binding();
        }
    }

    public void onEventMainThread(ChangeGroupOwnerHandler handler) {
        finishWithResult(handler.groupId,handler.useResponseKey,handler.success,handler.status);
    }

    /**
     * When useKey is true, the screen always finishes, whether the result succeeded or not. A
     * toast appears only on success and only for status 12, 13 or 14. For example, success with
     * status 13 shows R.string.ct and then finishes, while failure finishes without a toast. When
     * useKey is false, the screen closes only if the event's group id matches this screen's group.
     */
    private void finishWithResult(String groupId,boolean useKey,boolean success,int status) {
        if(useKey) {
            if(success) {
                switch (status) {
                    case 12:
                        showToast(R.string.cy);
                        break;
                    case 13:
                        showToast(R.string.ct);
                        break;
                    case 14:
                        showToast(R.string.ep);
                        break;
                    default:
                        break;
                }
            }
            finish();
        } else if(this.groupId.equals(groupId)) {
            finish();
        }
    }

    public void onEventMainThread(ChangeGroupOwnerQuitHandler handler) {
        finishWithResult(handler.groupId,handler.useResponseKey,handler.success,handler.status);
    }
}
