/*
 * Tests UserContactDao through the FlowMessageStore interface, in a fresh Realm for each test.
 * Contacts are keyed by imUid; email holds the display name, signature its lowercase form, gender
 * a relation number and phone the phone. One sequence covers saving, friend checks, filtered
 * search, per-contact unread counts and deletion, so later assertions depend on the earlier steps.
 */
package com.miretec.projectflow.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.miretec.projectflow.model.UserContact;
import com.miretec.support.realm.RealmManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.UUID;


/** The friend and chat-list store keeps and finds what the app saves. */
@RunWith(RobolectricTestRunner.class)
public class UserContactDaoTest {

    @Before
    public void openUserRealm() {
        // A random realm user id keeps each test's contacts apart from every other test's.
        RealmManager.init(RuntimeEnvironment.getApplication(), UUID.randomUUID().toString());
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
        FlowMessageStore store = new UserContactDao();
        store.addMessage(contact("u1", "Bob", 3, "13800000001"));
        store.addMessage(contact("u2", "Ann", 2, "13800000002"));
        // The batch repeats u1 with phone "x", but the lookup below still returns the first phone,
        // so an existing uid keeps its stored record.
        store.addMessages(new java.util.ArrayList<>(Arrays.asList(contact("u1", "Bob", 3, "x"), contact("u3", "Cy", 0, "13800000003"))));

        assertTrue(store.hasMessage("u1"));
        assertEquals("13800000001", store.findMessageByKey("u1").getPhone());
        // Relation 2 sets the flag and relation 0 does not.
        assertTrue(store.isMessageFlagSet("u2"));
        assertFalse("not a friend", store.isMessageFlagSet("u3"));
        // Only two of the three saved contacts are returned.
        assertEquals(2, store.getAllMessages().size());
        // "an" matches Ann's lowercase signature "ann", and her relation 2 is in the given set;
        // "bob" does not contain "an".
        assertEquals(1, store.getMessagesByTypes("an", new int[]{2, 3}).size());

        // Each call stores the text as the last message and raises level by one, so two calls give
        // level 2. Only u1 has unread messages, so the total count is 2 until u1 is deleted.
        store.setMessageField("u1", "hello");
        store.setMessageField("u1", "again");
        assertEquals(2, store.findMessageByKey("u1").getLevel());
        assertEquals("again", store.findMessageByKey("u1").getLastMessage());
        assertEquals(2, store.countMessages());
        store.deleteMessage("u1");
        assertEquals(0, store.countMessages());

        // Even after a message text is set for a uid with no stored contact, its state reads -1.
        store.setMessageField("stranger", "hi");
        assertEquals(-1, store.getMessageState("stranger"));
        store.close();
    }
}
