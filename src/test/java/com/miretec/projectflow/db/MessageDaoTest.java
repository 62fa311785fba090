/*
 * Tests a message store that keeps its records as GroupConfig objects in a fresh Realm for each
 * test. The first test covers saving, finding messages by chat or group, re-keying a record under
 * a server id, and removing a chat. The second test covers writing upload progress and server
 * links into a record's JSON content. Assertions run in sequence on one store, so each step sees
 * what the earlier steps left.
 */
package com.miretec.projectflow.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.miretec.projectflow.model.GroupConfig;
import com.miretec.support.realm.RealmManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

import io.realm.RealmResults;

/** The chat records keep and find what the app saves. */
@RunWith(RobolectricTestRunner.class)
public class MessageDaoTest {

    @Before
    public void openUserRealm() {
        // A random realm user id gives each test its own empty database, so records saved in one
        // test never show up in another.
        RealmManager.init(RuntimeEnvironment.getApplication(), UUID.randomUUID().toString());
    }

    /**
     * Maps message fields onto GroupConfig setters: name holds the key, avatar the sender,
     * description the receiver, announcement the chat type ("user" or "group") and updateTime the
     * time. Every record starts with the same text content and state 2 in maxMembers.
     */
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
        // removeFriend returns whether the record was stored, so repeating key "local-1" on the
        // next line returns false.
        assertTrue(dao.removeFriend(record("local-1", "me", "bob", "user", 20)));
        assertFalse("a record with the same key is not saved twice", dao.removeFriend(record("local-1", "me", "bob", "user", 20)));
        dao.removeFriend(record("m-2", "bob", "me", "user", 10));
        dao.removeFriend(record("m-3", "carol", "me", "user", 30));
        dao.removeFriend(record("m-4", "bob", "g_1", "group", 40));

        // Both directions of the bob/me chat match here: m-2 (bob to me, time 10) and local-1 (me
        // to bob, time 20), in that order. m-3 comes from carol and m-4 is a group message, so
        // neither is included.
        RealmResults<GroupConfig> chat = dao.queryFriends("bob", "me");
        assertEquals(2, chat.size());
        assertEquals("m-2", chat.get(0).getName());
        assertEquals("local-1", chat.get(1).getName());
        // The group query matches on the receiver, so only m-4, sent to g_1, is found.
        assertEquals(1, dao.listFriends("g_1").size());

        // Re-keys local-1 to the server id m-1 with state 1 and time 25; after this the old key
        // finds nothing.
        dao.insertRecord("local-1", 1, "m-1", 25);
        assertNull(dao.getFriend("local-1"));
        assertEquals(1, dao.getFriend("m-1").getMaxMembers());
        assertEquals(25, dao.getFriend("m-1").getUpdateTime());

        // Removes the me/bob chat in both directions; carol's message stays, which shows that
        // other chats are untouched.
        dao.updateName("me", "bob");
        assertEquals(0, dao.queryFriends("me", "bob").size());
        assertEquals(1, dao.queryFriends("me", "carol").size());
        dao.close();
    }

    @Test
    public void uploadedPictureAndVideoAreWrittenIntoTheRecord() throws Exception {
        MessageDao dao = new MessageDao();
        GroupConfig pic = record("p", "me", "bob", "user", 1);
        // Picture content keeps a nested JSON string under android_local_only, holding the local
        // path and an upload percent of 0.
        pic.setRules("{\"type\":\"img\",\"android_local_only\":\"{\\\"localPath\\\":\\\"/a.jpg\\\",\\\"percent\\\":0}\"}");
        dao.removeFriend(pic);
        // updateCount writes 60 into the nested percent, and markRead puts the server path at
        // msg.link; localPath survives both writes.
        dao.updateCount("p", 60);
        dao.markRead("p", "Pic/a.jpg");
        JSONObject content = new JSONObject(dao.getFriend("p").getRules());
        assertEquals("Pic/a.jpg", content.getJSONObject("msg").getString("link"));
        assertEquals(60, new JSONObject(content.getString("android_local_only")).getInt("percent"));
        assertEquals("/a.jpg", new JSONObject(content.getString("android_local_only")).getString("localPath"));

        // buildRoomKey returns the key of a video record that getFriend can then find.
        // updateMessage with that key writes the video link into the context string and
        // video_local_path and video_percent into the local JSON.
        String key = dao.buildRoomKey("me", "bob", "user", "/v.mp4", "/v.jpg");
        dao.updateMessage(key, 2, 100, "Video/v.mp4", "Pic/v.jpg");
        content = new JSONObject(dao.getFriend(key).getRules());
        assertEquals("Video/v.mp4", new JSONObject(content.getString("context")).getString("link"));
        JSONObject local = new JSONObject(content.getString("android_local_only"));
        assertEquals("/v.mp4", local.getString("video_local_path"));
        assertEquals(100, local.getInt("video_percent"));
        dao.close();
    }
}
