/*
 * Handles the "getGroupProfile" operation. Each entry of operation.info becomes a ChatSession
 * holding the member count, name, pinyin forms, group ID, creator and creation time, and the batch
 * is saved through GroupDao. Before saving, IDs not yet stored are posted in a MemberChangeEvent.
 * Finally the handler object itself is posted on the passed bus.
 */
package com.miretec.projectflow.chat.handler;

import com.miretec.projectflow.chat.dto.ServerResponseJson;
import com.miretec.projectflow.db.GroupDao;
import com.miretec.projectflow.model.ChatSession;
import com.miretec.support.pinyin.PinyinHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupProfileHandler implements ServerHandler {
    @Override
    public boolean accepts(String type) {
        return "getGroupProfile".equals(type);
    }

    @Override
    public void handle(EventBus eventBus, ServerResponseJson message, JSONObject json) {
        JSONArray infos = null;
        // A missing operation or info array leaves infos null, and saveGroups returns without
        // opening a DAO; the handler is still posted.
        try {
            JSONObject operation = json.getJSONObject("operation");
            infos = operation.getJSONArray("info");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        saveGroups(infos);

        eventBus.post(this);
    }


    /**
     * 保存群聊会话
     *
     * @param infos
     */
    public void saveGroups(JSONArray infos) {
        if (infos == null || infos.length() <= 0) {
            return;
        }
        List<ChatSession> sessionsDao = new ArrayList<>();
        for (int i = 0, len = infos.length(); i < len; i++) {
            try {
                // Every field here is read with a get accessor, so an entry missing any of them is
                // skipped whole. GroupMembersHandler instead defaults missing group_info fields.
                JSONObject group = (JSONObject) infos.get(i);
                String groupId = group.getString("group_id");
                String owenerId = group.getString("create_uid");
                long delete = group.getLong("create_time");
                String groupName = group.getString("group_name");
                int nums = group.getInt("count");

                int group_setting = group.getInt("group_setting");
                ChatSession session = new ChatSession();
                session.setPriority(nums);
                session.setDraft(groupName);
                session.setNote(PinyinHelper.toPinyin(groupName));
                session.setSummary(PinyinHelper.toInitials(groupName));
                session.setTitle(groupId);
                session.setLastMessage(owenerId);
                session.setLastTime(delete);
                // group_setting 1 marks a muted group (stored as pinned), as the other group
                // parsers read it.
                if (group_setting == 1) {
                    session.setPinned(true);
                } else {
                    session.setPinned(false);
                }
                sessionsDao.add(session);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        GroupDao realm = new GroupDao();

        // 通知新增的群聊
        MemberChangeEvent memberChangeEvent = new MemberChangeEvent();
        memberChangeEvent.added = new ArrayList<>();
        for(ChatSession chatSession : sessionsDao){
            // Existence is checked before saveGroups runs, so added lists only IDs absent before
            // this batch.
            if(!realm.isGroupExists(chatSession.getTitle())){
                memberChangeEvent.added.add(chatSession.getTitle());
            }
        }
        // Posted even when added is empty, and on the default bus rather than the bus passed to
        // handle.
        EventBus.getDefault().post(memberChangeEvent);

        realm.saveGroups(sessionsDao);
        realm.close();

    }

}
