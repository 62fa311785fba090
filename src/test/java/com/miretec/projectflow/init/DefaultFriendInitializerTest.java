/*
 * Runs DefaultFriendInitializer twice against one fresh Realm under FlowApp. The first call stores
 * a contact with uid Eva_AI named from the argument, puts it first in getAllMessages, and creates
 * sessions keyed Eva_AI and friend_list. The second call passes another name and changes neither
 * record, so seeding happens only once per realm.
 */
package com.miretec.projectflow.init;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.miretec.projectflow.FlowApp;
import com.miretec.projectflow.db.UserContactDao;
import com.miretec.projectflow.db.GroupDao;
import com.miretec.support.realm.RealmManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
@Config(application = FlowApp.class)
public class DefaultFriendInitializerTest {

    @Test
    public void seedsEvaAndTheFriendListOnlyOnce() {
        Context context = RuntimeEnvironment.getApplication();
        RealmManager.init(context, UUID.randomUUID().toString());

        new DefaultFriendInitializer().initDefaultFriend(context, "Eva");

        // New DAOs read what the initializer committed; they are closed before the second run and
        // reopened after it.
        UserContactDao contacts = new UserContactDao();
        GroupDao sessions = new GroupDao();
        assertEquals("Eva", contacts.findMessageByKey("Eva_AI").getEmail());
        assertEquals("Eva_AI", contacts.getAllMessages().get(0).getImUid());
        assertEquals("Eva", sessions.findGroup("Eva_AI").getDraft());
        assertEquals("新的朋友", sessions.findGroup("friend_list").getDraft());
        contacts.close();
        sessions.close();

        // A different name on the second call shows that the existing contact and session are not
        // overwritten.
        new DefaultFriendInitializer().initDefaultFriend(context, "Nova");
        contacts = new UserContactDao();
        sessions = new GroupDao();
        assertEquals("Eva", contacts.findMessageByKey("Eva_AI").getEmail());
        assertEquals("Eva", sessions.findGroup("Eva_AI").getDraft());
        contacts.close();
        sessions.close();
    }
}
