/*
 * Checks how AtMentionWatcher keeps the mention records in AtInfoDao in step with the input text.
 * It covers a mention inserted ahead of another one, and a mention removed whole when its closing
 * space is deleted. Each test uses a store opened under a new random name and an EditText with the
 * watcher attached, so edits made through the Editable reach it.
 */
package com.miretec.projectflow.chat.avatar;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.miretec.projectflow.db.AtInfoDao;
import com.miretec.projectflow.chat.dto.AtInfo;
import com.miretec.support.realm.RealmManager;

import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Group chat input: a long press on a member's avatar inserts "@name " and records the mention. */
@RunWith(RobolectricTestRunner.class)
public class AtMentionWatcherTest {
    private AtInfoDao store;
    private AtMentionWatcher watcher;
    private EditText input;

    @Before
    public void setUp() {
        RealmManager.init(RuntimeEnvironment.getApplication(), UUID.randomUUID().toString());
        store = new AtInfoDao();
        watcher = new AtMentionWatcher(store, "g_1");
        input = new EditText(RuntimeEnvironment.getApplication());
        // The watcher is attached before any insert, so it sees every later change to the text.
        input.addTextChangedListener(watcher);
    }

    @Test
    public void longPressMentionsKeepTheirPlaceInTheText() {
        watcher.insertAtOne("g_1", "u2", "Bob", input.getText(), 0);
        watcher.insertAtOne("g_1", "u1", "Ann", input.getText(), 0);

        assertEquals("@Ann\u2005@Bob\u2005", input.getText().toString());
        List<AtInfo> mentions = store.findAtInfosByGroup("g_1");
        assertEquals(2, mentions.size());
        assertEquals("u1", mentions.get(0).getImUid());
        assertEquals(0, mentions.get(0).getAtLoc());
        assertEquals(4, mentions.get(0).getSpecialLoc());
        assertEquals("u2", mentions.get(1).getImUid());
        assertEquals(5, mentions.get(1).getAtLoc());
        assertEquals(9, mentions.get(1).getSpecialLoc());
    }

    @Test
    public void backspaceOverMentionSpaceMovesLaterMentionsBack() {
        watcher.insertAtOne("g_1", "u2", "Bob", input.getText(), 0);
        // Plain text typed ahead of Bob shifts his record by three, to 3 and 7; Ann's insert then
        // moves it to 8 and 12.
        input.getText().insert(0, "hi ");
        watcher.insertAtOne("g_1", "u1", "Ann", input.getText(), 0);
        assertEquals("@Ann\u2005hi @Bob\u2005", input.getText().toString());

        input.getText().delete(4, 5);

        assertEquals("hi @Bob\u2005", input.getText().toString());
        List<AtInfo> mentions = store.findAtInfosByGroup("g_1");
        assertEquals(1, mentions.size());
        assertEquals("u2", mentions.get(0).getImUid());
        assertEquals(3, mentions.get(0).getAtLoc());
        assertEquals(7, mentions.get(0).getSpecialLoc());
    }
}
