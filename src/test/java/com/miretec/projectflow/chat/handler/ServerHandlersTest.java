/*
 * Feeds server messages, written as JSON strings, into the server handlers and checks what they
 * store and what they post. Each message is parsed twice, once by Gson into ServerResponseJson and
 * once into a JSONObject, and both go to the handler together with a private EventBus. A Posted
 * subscriber registered on that bus collects posted events of three handler types. Tests can then
 * count announcements without seeing events that other code posts on the default bus.
 */
package com.miretec.projectflow.chat.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.miretec.projectflow.chat.dto.ServerResponseJson;
import com.miretec.projectflow.db.UserContactDao;
import com.miretec.projectflow.db.FlowMessageStore;
import com.miretec.projectflow.db.GroupDao;
import com.miretec.projectflow.db.GroupMemberDao;
import com.miretec.projectflow.model.UserContact;
import com.miretec.support.realm.RealmManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Server pushes and replies that the socket hands to the operation and response handlers. */
@RunWith(RobolectricTestRunner.class)
public class ServerHandlersTest {

    /** Keeps what a handler posts, as the chat screen's subscribers would see it. */
    public static class Posted {
        /**
         * Events in the order they were posted; greenrobot EventBus delivers each one to the
         * onEvent method whose parameter type matches.
         */
        final List<Object> events = new ArrayList<>();

        public void onEvent(ChatToFriendHandler event) {
            events.add(event);
        }

        public void onEvent(UpdateFriendInfoHandler event) {
            events.add(event);
        }

        public void onEvent(CreateGroupHandler event) {
            events.add(event);
        }
    }

    /**
     * A bus of its own, so events do not leak in from, or out to, the default bus that other code
     * uses.
     */
    private final EventBus bus = new EventBus();
    private final Posted posted = new Posted();

    @Before
    public void openUserRealm() {
        RealmManager.init(RuntimeEnvironment.getApplication(), UUID.randomUUID().toString());
        // Each test registers a new Posted, so counts start at zero.
        bus.register(posted);
    }

    private static void handle(ServerHandler handler, EventBus bus, String json) throws Exception {
        // The same text is handed over both as a typed response and as raw JSON, and a handler may
        // read from either.
        handler.handle(bus, new Gson().fromJson(json, ServerResponseJson.class), new JSONObject(json));
    }

    @Test
    public void unknownGroupSenderIsStoredAsMember() throws Exception {
        // A group member info reply for u7 in g_1, who had no stored row; the handler stores him
        // with his group nickname.
        handle(new GroupMemberInfoHandler(), bus, "{\"msg_id\":\"m1\",\"from\":\"Eva_AI\",\"response\":{\"requestID\":"
                + "\"serverOpt.getGroupMemberInfo\",\"info\":{\"group_id\":\"g_1\",\"im_uid\":\"u7\","
                + "\"nick_name\":\"张三\",\"pic\":\"p7\",\"join_time\":5}}}");

        GroupMemberDao members = new GroupMemberDao();
        assertTrue(members.isMember("g_1", "u7"));
        assertEquals("张三", members.getMember("u7", "g_1").getNicknameInGroup());
        members.close();
    }

    @Test
    public void newGroupIsAnnouncedOnceAndItsCreatorMarkedOwner() throws Exception {
        String group = "{\"group_info\":{\"group_id\":\"g_2\",\"create_uid\":\"u1\",\"count\":2,"
                + "\"group_name\":\"周末\",\"create_time\":7},\"group_mem\":[";
        // The first create for g_2 stores the group and posts the handler once; its member list
        // holds only u2.
        handle(new CreateGroupHandler(false), bus, "{\"msg_id\":\"m7\",\"from\":\"Eva_AI\",\"operation\":"
                + "{\"service\":\"serverOpt.createGroup\",\"info\":" + group
                + "{\"im_uid\":\"u2\",\"nick_name\":\"B\",\"join_time\":1}]}}}");
        assertEquals(1, posted.events.size());

        CreateGroupHandler later = new CreateGroupHandler(false);
        // A pull-into-group for the same g_2 adds u1 but posts nothing new, and the next message
        // carries no info at all and must neither post nor fail.
        handle(later, bus, "{\"msg_id\":\"m8\",\"from\":\"Eva_AI\",\"operation\":{\"service\":"
                + "\"pullIntoGroup\",\"info\":" + group + "{\"im_uid\":\"u1\",\"nick_name\":\"A\","
                + "\"join_time\":2}]}}}");
        handle(later, bus, "{\"msg_id\":\"m9\",\"from\":\"Eva_AI\",\"operation\":{\"service\":"
                + "\"pullIntoGroup\"}}");

        assertEquals("a group already stored is not announced again", 1, posted.events.size());
        GroupMemberDao members = new GroupMemberDao();
        // u1, the group's create_uid, has the owner flag, while u2 does not.
        assertTrue(members.getMember("u1", "g_2").isOwner());
        assertTrue(!members.getMember("u2", "g_2").isOwner());
        members.close();
    }

    @Test
    public void groupProfileMarksSettingOneAsMuted() throws Exception {
        // Two profiles in one info array: group_setting 1 for g_m and 0 for g_n.
        handle(new GroupProfileHandler(), bus, "{\"msg_id\":\"m2\",\"from\":\"Eva_AI\",\"operation\":{\"service\":"
                + "\"getGroupProfile\",\"info\":[{\"group_id\":\"g_m\",\"create_uid\":\"u1\",\"create_time\":1,"
                + "\"group_name\":\"静音群\",\"count\":3,\"group_setting\":1},{\"group_id\":\"g_n\",\"create_uid\":"
                + "\"u1\",\"create_time\":1,\"group_name\":\"普通群\",\"count\":3,\"group_setting\":0}]}}");

        GroupDao groups = new GroupDao();
        // A setting of 1 reads back as isPinned true, and 0 as false.
        assertTrue(groups.findGroup("g_m").isPinned());
        assertTrue(!groups.findGroup("g_n").isPinned());
        groups.close();
    }

    @Test
    public void friendUpdateWithoutNameKeepsTheFriendsOwnName() throws Exception {
        // Two stored contacts whose email field holds "<uid>-name".
        FlowMessageStore store = new UserContactDao();
        for (String uid : new String[]{"u1", "u2"}) {
            UserContact contact = new UserContact();
            contact.setImUid(uid);
            contact.setEmail(uid + "-name");
            contact.setGender(3);
            store.addMessage(contact);
        }
        UpdateFriendInfoHandler handler = new UpdateFriendInfoHandler();
        handle(handler, bus, "{\"msg_id\":\"m3\",\"from\":\"Eva_AI\",\"operation\":{\"service\":\"updateFriendInfo\","
                + "\"info\":{\"im_uid\":\"u1\",\"user_name\":\"Ann\"}}}");
        // The update for u2 carries only a picture and no user_name.
        handle(handler, bus, "{\"msg_id\":\"m4\",\"from\":\"Eva_AI\",\"operation\":{\"service\":\"updateFriendInfo\","
                + "\"info\":{\"im_uid\":\"u2\",\"pic\":\"p2\"}}}");

        FlowMessageStore check = new UserContactDao();
        assertEquals("Ann", check.findMessageByKey("u1").getEmail());
        // u1 took the new name Ann while u2 kept its stored one; both updates were still posted,
        // giving two events.
        assertEquals("u2-name", check.findMessageByKey("u2").getEmail());
        assertEquals(2, posted.events.size());
    }

    @Test
    public void chatWithNobodyFoundIsStillAnswered() throws Exception {
        ChatToFriendHandler handler = new ChatToFriendHandler();
        // A chatWith operation with an empty friends list.
        handle(handler, bus, "{\"msg_id\":\"m5\",\"from\":\"Eva_AI\",\"operation\":{\"service\":\"client:chatWith\","
                + "\"info\":{\"friends\":[]}}}");

        assertEquals(1, posted.events.size());
        // The handler posts itself, so subscribers read the result from the same object, here with
        // an empty friends list.
        assertSame(handler, posted.events.get(0));
        assertTrue(handler.friends.isEmpty());
    }

    @Test
    public void webEventCarriesTheOperationInfo() throws Exception {
        ServiceWebEvent event = new ServiceWebEvent();
        handle(event, bus, "{\"msg_id\":\"m6\",\"from\":\"Eva_AI\",\"operation\":{\"service\":\"webEvent\","
                + "\"info\":{\"page\":\"vote\"}}}");

        // The operation's info object is kept on the event's info field.
        assertNotNull(event.info);
        assertEquals("vote", event.info.optString("page"));
    }
}
