/*
 * Applies a member's new nickname in a group. handle reads im_uid, new_nick_name and group_id from
 * the info object under "response" or "operation", as chosen by the constructor flag, and stores
 * them in fields. updateLocalNick then renames the stored GroupMember. For a member with no alias,
 * it deletes the old avatar file and starts an avatar download on a new instance of this handler.
 * That instance's updateAvatar writes the new path into the member's note.
 */
package com.miretec.projectflow.chat.handler;

import android.text.TextUtils;

import com.miretec.projectflow.chat.avatar.AvatarLoader;
import com.miretec.projectflow.chat.avatar.AvatarUpdateListener;
import com.miretec.projectflow.chat.dto.ServerResponseJson;
import com.miretec.projectflow.db.GroupMemberDao;
import com.miretec.projectflow.model.GroupMember;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class SetGroupNickHandler implements AvatarUpdateListener, ServerHandler {
    public boolean fromResponse;
    /**
     * These fields are set per message. Each avatar download keeps the member it was started for.
     */
    public String imUid;
    public String groupId;
    public String newNickName;
    /**
     * The loader is bound to this instance, so a finished download calls updateAvatar on the
     * instance that started it and uses that instance's imUid and groupId.
     */
    private AvatarLoader nickUpdater = new AvatarLoader(this);
    /**
     * 设置群名片的客户端
     * @param isMine
     */
    public SetGroupNickHandler(boolean isMine) {
        this.fromResponse = isMine;
    }

    public void updateLocalNick() {
        GroupMemberDao groupMemStore = new GroupMemberDao();
        // A member not found locally is skipped; the DAO is closed on both paths.
        GroupMember groupMember = groupMemStore.getMember(imUid, groupId);
        if (groupMember == null) {
            groupMemStore.close();
            return;
        }

        groupMemStore.updateNickname(groupMember, newNickName);

        if (TextUtils.isEmpty(groupMember.getAlias())) {
            String oldNote = groupMember.getNote();
            if (!TextUtils.isEmpty(oldNote)) {
                // The first seven characters of the stored note are dropped to get the path of the
                // file to delete.
                File file = new File(groupMember.getNote().substring(7));
                if (file.exists()) {
                    file.delete();
                }
            }
            // A copy of this handler answers the download, so it keeps the member it was started for.
            SetGroupNickHandler member = new SetGroupNickHandler(fromResponse);
            member.imUid = imUid;
            member.groupId = groupId;
            member.nickUpdater.downloadAvatar(imUid, newNickName);
        }
        groupMemStore.close();

    }


    @Override
    public boolean accepts(String type) {
        return "serverOpt.setNickInGroup".equals(type) || "getGroupNick".equals(type);
    }

    @Override
    public void handle(EventBus eventBus, ServerResponseJson message, JSONObject json) {
        // true reads "response" and false reads "operation". A missing object or info returns
        // without changes.
        JSONObject response = json.optJSONObject(fromResponse ? "response" : "operation");
        if (response == null) {
            return;
        }
        JSONObject info = response.optJSONObject("info");
        if (info == null) {
            return;
        }
        // Info objects that carry a status key are ignored entirely.
        if (info.has("status")) {
            return;
        }
        imUid = info.optString("im_uid");//信息來源
        try {
            newNickName = info.getString("new_nick_name");
            groupId = info.getString("group_id");
        } catch (JSONException e) {
            // If either required field is missing, both become empty strings, and updateLocalNick
            // still runs with them.
            newNickName = groupId = "";
            e.printStackTrace();
        }
        updateLocalNick();
    }

    @Override
    public void updateAvatar(String avatarPath, String name) {
        GroupMemberDao realm = new GroupMemberDao();
        realm.updateNoteByIds(imUid,groupId,avatarPath);
        realm.close();
    }
}
