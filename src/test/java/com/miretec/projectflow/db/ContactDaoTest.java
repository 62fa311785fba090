/*
 * Stores one phone-book contact through ContactDao and checks three things. Its name can be found
 * by phone number, its stored hash comes back with it, and after deletion the lookup by that
 * number returns null. The store is reopened under a random name before the test.
 */
package com.miretec.projectflow.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.miretec.projectflow.chat.dto.Contact;
import com.miretec.projectflow.model.UserContact;
import com.miretec.support.realm.RealmManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.UUID;


/** The phone book as last synced. */
@RunWith(RobolectricTestRunner.class)
public class ContactDaoTest {

    @Before
    public void openUserRealm() {
        RealmManager.init(RuntimeEnvironment.getApplication(), UUID.randomUUID().toString());
    }

    @Test
    public void phoneBookFindsNamesByPhoneUntilDeleted() {
        ContactDao book = new ContactDao();
        Contact ann = new Contact();
        ann.setContactName("Ann");
        ann.setPhone("13800000002");
        ann.setPhoneMD5("md5-ann");
        book.storeContacts(Collections.singletonList(ann));
        // The lookup takes the plain phone number and returns the contact's name.
        assertEquals("Ann", book.findContactNameByPhone("13800000002"));
        assertEquals("md5-ann", book.getAllContacts().get(0).getPhoneMD5());
        book.deleteContacts(Collections.singletonList(ann));
        // After the delete, the same lookup gives null rather than an empty name.
        assertNull(book.findContactNameByPhone("13800000002"));
        book.close();
    }
}
