/*
 * Handles the "updateFriendInfo" action. handle parses operation.info into the userName, imUid and
 * picUrl fields, saveFriendInfo writes them through the stores, and then the handler itself is
 * posted on the event bus so subscribers can read those fields. Because the values live on the
 * instance, handle and saveFriendInfo depend on running in that order on the same object.
 */
package com.miretec.projectflow.chat.handler;

import android.text.TextUtils;

import com.miretec.projectflow.db.UserContactDao;
import com.miretec.projectflow.db.FlowMessageStore;
import com.miretec.projectflow.db.GroupMemberDao;
import com.miretec.projectflow.chat.dto.ServerResponseJson;
import com.miretec.support.pinyin.PinyinHelper;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateFriendInfoHandler implements ServerHandler {
    private String userName;
    private String imUid;
    private String picUrl;

    public UpdateFriendInfoHandler() {
    }

    /**
     * The name and its pinyin are stored only when a name was sent. The picture is written both to
     * the contact store and to the group members keyed by imUid. clearMessages on the contact
     * store runs in every case.
     */
    public void saveFriendInfo() {
        FlowMessageStore dao = new UserContactDao();
        if (!TextUtils.isEmpty(userName)) {
            dao.setMessageExtra(userName, PinyinHelper.toPinyin(userName), imUid);
        }
        if (!TextUtils.isEmpty(picUrl)) {
            dao.updateMessageTitle(imUid, picUrl);

            // The group member store is closed right after its single update.
            GroupMemberDao dao0 = new GroupMemberDao();
            dao0.updateAliasByUser(imUid, picUrl);
            dao0.close();
        }
        dao.clearMessages();

    }

    @Override
    public boolean accepts(String action) {
        return "updateFriendInfo".equals(action);
    }

    @Override
    public void handle(EventBus eventBus, ServerResponseJson messageJson, JSONObject json) {
        // The handler is shared, so the fields of an earlier update are cleared first.
        userName = null;
        picUrl = null;
        try {
            JSONObject operationJson = json.getJSONObject("operation");
            JSONObject infoJson = operationJson.getJSONObject("info");
            // user_name and pic are optional. A missing im_uid, operation or info throws; the
            // exception is printed and caught here, so saving and posting still run with whatever
            // fields were set.
            if (infoJson.has("user_name"))
                userName = infoJson.getString("user_name");
            imUid = infoJson.getString("im_uid");
            if (infoJson.has("pic")) {
                picUrl = infoJson.getString("pic");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        saveFriendInfo();
        // Subscribers receive this instance, whose fields hold the values just saved.
        eventBus.post(this);

    }
}
