/*
 * Walks GroupDao and GroupMemberDao through the life of one group. It saves and looks up the
 * group, saves five member rows, removes and restores some, moves the owner flag, then deletes the
 * members and dismisses the group. Every step reads back through the DAOs, so a change in how rows
 * are keyed or flagged shows up as a count or flag mismatch.
 */
package com.miretec.projectflow.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.miretec.projectflow.model.ChatSession;
import com.miretec.projectflow.model.GroupMember;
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


/** A group is kept with its members. */
@RunWith(RobolectricTestRunner.class)
public class GroupMemberDaoTest {

    @Before
    public void openUserRealm() {
        RealmManager.init(RuntimeEnvironment.getApplication(), UUID.randomUUID().toString());
    }

    @Test
    public void groupIsKeptWithItsMembers() {
        GroupDao groups = new GroupDao();
        ChatSession group = new ChatSession();
        group.setTitle("g_1");
        group.setDraft("Team");
        group.setPriority(3);
        // Saved under the title "g_1", the key later used by isGroupExists and findGroup.
        groups.saveGroup(group);
        assertTrue(groups.isGroupExists("g_1"));
        assertEquals("Team", groups.findGroup("g_1").getDraft());
        assertEquals(1, groups.findAllGroups().size());

        GroupMemberDao members = new GroupMemberDao();
        String[] uids = {"a", "b", "c", "d", "e"};
        List<GroupMember> list = new java.util.ArrayList<>();
        // Five rows, a to e, with join times 0 to 4; only a, at index 0, gets the owner flag.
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
        // a, saved first with join time 0, comes first in the limited list of four.
        assertEquals("a", members.getGroupMembersLimited("g_1", 4).get(0).getGroupId());
        assertEquals(4, members.getOwners("g_1").size());

        // Removing b and c leaves three of five active; restoring b brings the list back to four.
        members.remove(Arrays.asList("b", "c"), "g_1");
        assertEquals(3, members.countActiveMembers("g_1"));
        assertFalse(members.isMember("g_1", "b"));
        members.restoreMembers(Collections.singletonList("b"), "g_1");
        assertEquals(4, members.getGroupMembers("g_1").size());

        // After the transfer, d holds the owner flag and a no longer does.
        members.transferOwnership("g_1", "a", "d");
        assertTrue(members.getMember("d", "g_1").isOwner());
        assertFalse(members.getMember("a", "g_1").isOwner());

        // The member rows are removed first, then dismissGroup removes the group row itself.
        members.removeGroupMembers("g_1");
        assertEquals(0, members.countAllMembers("g_1"));
        groups.dismissGroup("g_1");
        assertFalse(groups.isGroupExists("g_1"));
        members.close();
        groups.close();
    }
}
