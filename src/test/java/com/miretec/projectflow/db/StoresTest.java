package com.miretec.projectflow.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.miretec.projectflow.chat.dto.Contact;
import com.miretec.projectflow.model.ChatSession;
import com.miretec.projectflow.model.GroupConfig;
import com.miretec.projectflow.model.GroupMember;
import com.miretec.projectflow.model.UserContact;
import com.miretec.support.realm.RealmManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import io.realm.RealmResults;

/** The stores keep and find what the app saves, each user in a database of its own. */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    @Before
    public void openUserRealm() {
        RealmManager.init(RuntimeEnvironment.getApplication(), UUID.randomUUID().toString());
    }

    private static GroupConfig record(String key, String from, String to, String type, long time) {
        GroupConfig c = new GroupConfig();
        c.setName(key);
        c.setAvatar(from);
        c.setDescription(to);
        c.setAnnouncement(type);
        c.setUpdateTime(time);
        c.setRules("{\"type\":\"txt\",\"msg\":\"hi\"}");
        c.setMaxMembers(2);
        return c;
    }

    @Test
    public void messageIsKeptOnceFoundByChatAndAckedUnderTheServerId() {
        MessageDao dao = new MessageDao();
        assertTrue(dao.removeFriend(record("local-1", "me", "bob", "user", 20)));
        assertFalse("a record with the same key is not saved twice", dao.removeFriend(record("local-1", "me", "bob", "user", 20)));
        dao.removeFriend(record("m-2", "bob", "me", "user", 10));
        dao.removeFriend(record("m-3", "carol", "me", "user", 30));
        dao.removeFriend(record("m-4", "bob", "g_1", "group", 40));

        RealmResults<GroupConfig> chat = dao.queryFriends("bob", "me");
        assertEquals(2, chat.size());
        assertEquals("m-2", chat.get(0).getName());
        assertEquals("local-1", chat.get(1).getName());
        assertEquals(1, dao.listFriends("g_1").size());

        dao.insertRecord("local-1", 1, "m-1", 25);
        assertNull(dao.getFriend("local-1"));
        assertEquals(1, dao.getFriend("m-1").getMaxMembers());
        assertEquals(25, dao.getFriend("m-1").getUpdateTime());

        dao.updateName("me", "bob");
        assertEquals(0, dao.queryFriends("me", "bob").size());
        assertEquals(1, dao.queryFriends("me", "carol").size());
        dao.close();
    }

    @Test
    public void uploadedPictureAndVideoAreWrittenIntoTheRecord() throws Exception {
        MessageDao dao = new MessageDao();
        GroupConfig pic = record("p", "me", "bob", "user", 1);
        pic.setRules("{\"type\":\"img\",\"android_local_only\":\"{\\\"localPath\\\":\\\"/a.jpg\\\",\\\"percent\\\":0}\"}");
        dao.removeFriend(pic);
        dao.updateCount("p", 60);
        dao.markRead("p", "Pic/a.jpg");
        JSONObject content = new JSONObject(dao.getFriend("p").getRules());
        assertEquals("Pic/a.jpg", content.getJSONObject("msg").getString("link"));
        assertEquals(60, new JSONObject(content.getString("android_local_only")).getInt("percent"));
        assertEquals("/a.jpg", new JSONObject(content.getString("android_local_only")).getString("localPath"));

        String key = dao.buildRoomKey("me", "bob", "user", "/v.mp4", "/v.jpg");
        dao.updateMessage(key, 2, 100, "Video/v.mp4", "Pic/v.jpg");
        content = new JSONObject(dao.getFriend(key).getRules());
        assertEquals("Video/v.mp4", new JSONObject(content.getString("context")).getString("link"));
        JSONObject local = new JSONObject(content.getString("android_local_only"));
        assertEquals("/v.mp4", local.getString("video_local_path"));
        assertEquals(100, local.getInt("video_percent"));
        dao.close();
    }

    private static UserContact contact(String uid, String name, int relation, String phone) {
        UserContact c = new UserContact();
        c.setImUid(uid);
        c.setEmail(name);
        c.setSignature(name.toLowerCase());
        c.setGender(relation);
        c.setPhone(phone);
        return c;
    }

    @Test
    public void contactIsKeptAndItsChatCountsUnread() {
        FlowMessageStore store = new ContactDao2();
        store.addMessage(contact("u1", "Bob", 3, "13800000001"));
        store.addMessage(contact("u2", "Ann", 2, "13800000002"));
        store.addMessages(new java.util.ArrayList<>(Arrays.asList(contact("u1", "Bob", 3, "x"), contact("u3", "Cy", 0, "13800000003"))));

        assertTrue(store.hasMessage("u1"));
        assertEquals("13800000001", store.findMessageByKey("u1").getPhone());
        assertTrue(store.isMessageFlagSet("u2"));
        assertFalse("not a friend", store.isMessageFlagSet("u3"));
        assertEquals(2, store.getAllMessages().size());
        assertEquals(1, store.getMessagesByTypes("an", new int[]{2, 3}).size());

        store.setMessageField("u1", "hello");
        store.setMessageField("u1", "again");
        assertEquals(2, store.findMessageByKey("u1").getLevel());
        assertEquals("again", store.findMessageByKey("u1").getLastMessage());
        assertEquals(2, store.countMessages());
        store.deleteMessage("u1");
        assertEquals(0, store.countMessages());

        store.setMessageField("stranger", "hi");
        assertEquals(-1, store.getMessageState("stranger"));
        store.close();
    }

    @Test
    public void groupIsKeptWithItsMembers() {
        GroupDao groups = new GroupDao();
        ChatSession group = new ChatSession();
        group.setTitle("g_1");
        group.setDraft("Team");
        group.setPriority(3);
        groups.saveGroup(group);
        assertTrue(groups.isGroupExists("g_1"));
        assertEquals("Team", groups.findGroup("g_1").getDraft());
        assertEquals(1, groups.findAllGroups().size());

        GroupMemberDao members = new GroupMemberDao();
        String[] uids = {"a", "b", "c", "d", "e"};
        List<GroupMember> list = new java.util.ArrayList<>();
        for (int i = 0; i < uids.length; i++) {
            GroupMember m = new GroupMember();
            m.setUserId("g_1" + uids[i]);
            m.setGroupId(uids[i]);
            m.setRemark("g_1");
            m.setJoinTime(i);
            m.setOwner(i == 0);
            list.add(m);
        }
        members.saveMembers(list);
        assertEquals(5, members.countActiveMembers("g_1"));
        assertTrue(members.isMember("g_1", "c"));
        assertEquals(4, members.getGroupMembersByUser("g_1", "a").size());
        assertEquals("a", members.getGroupMembersLimited("g_1", 4).get(0).getGroupId());
        assertEquals(4, members.getOwners("g_1").size());

        members.remove(Arrays.asList("b", "c"), "g_1");
        assertEquals(3, members.countActiveMembers("g_1"));
        assertFalse(members.isMember("g_1", "b"));
        members.restoreMembers(Collections.singletonList("b"), "g_1");
        assertEquals(4, members.getGroupMembers("g_1").size());

        members.transferOwnership("g_1", "a", "d");
        assertTrue(members.getMember("d", "g_1").isOwner());
        assertFalse(members.getMember("a", "g_1").isOwner());

        members.removeGroupMembers("g_1");
        assertEquals(0, members.countAllMembers("g_1"));
        groups.dismissGroup("g_1");
        assertFalse(groups.isGroupExists("g_1"));
        members.close();
        groups.close();
    }

    @Test
    public void phoneBookFindsNamesByPhoneUntilDeleted() {
        ContactDao book = new ContactDao();
        Contact ann = new Contact();
        ann.setContactName("Ann");
        ann.setPhone("13800000002");
        ann.setPhoneMD5("md5-ann");
        book.storeContacts(Collections.singletonList(ann));
        assertEquals("Ann", book.findContactNameByPhone("13800000002"));
        assertEquals("md5-ann", book.getAllContacts().get(0).getPhoneMD5());
        book.deleteContacts(Collections.singletonList(ann));
        assertNull(book.findContactNameByPhone("13800000002"));
        book.close();
    }
}
