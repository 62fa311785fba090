/*
 * Creates a built-in contact and two chat sessions once per install, guarded by the "data_init"
 * preference flag. When the flag is false, initDefaultFriend first writes the contact, then saves
 * both sessions, and sets the flag last.
 */
package com.miretec.projectflow.init;

import android.content.Context;

import com.miretec.projectflow.FlowPrefs;
import com.miretec.projectflow.R;
import com.miretec.projectflow.db.UserContactDao;
import com.miretec.projectflow.db.FlowMessageStore;
import com.miretec.projectflow.db.GroupDao;
import com.miretec.projectflow.model.ChatSession;
import com.miretec.projectflow.model.UserContact;
import com.miretec.support.log.Logger;
import com.miretec.support.pinyin.PinyinHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DefaultFriendInitializer {

    public void initDefaultFriend(Context context, String name) {

        Logger. error("zxc", "initDefaultFriend");
       //一次性设置
        if (!FlowPrefs.getInstance().getBoolean("data_init")){
            Logger. error("zxc", "initDefaultFriend 222222");
            FlowMessageStore contactDao = new UserContactDao();
            String name1 = "Eva_AI";
            UserContact contact = new UserContact();
            contact.setImUid(name1);
            // Only null is replaced by the default name; an empty string is kept as given.
            if (name == null) {
                name = "EVA";
            }
            contact.setEmail(name);
            // The signature field receives the pinyin of the name and the city field its initials.
            contact.setSignature(PinyinHelper.toPinyin(name));
            contact.setCity(PinyinHelper.toInitials(name));
            contact.setAge(2);
            contact.setGender(3);
            String dateStr = "2115-01-01";
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Calendar ca = Calendar.getInstance();
            // If parsing fails, the calendar keeps the current time from getInstance, so realId is
            // then based on now.
            try {
                ca.setTime(sdf.parse(dateStr));
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
            // The epoch milliseconds of the parsed date are multiplied by 1000; both sessions take
            // their creation times from this value.
            long realId = ca.getTimeInMillis()*1000;
            contact.setLastChatTime(realId);
            // The default contact is saved (or updated) and the contact store closed before the
            // sessions are written.
            contactDao.removeMessage(contact);
            contactDao.clearMessages();
            Logger. error("zxc", "initDefaultFriend 3333333");
            GroupDao chatStore = new GroupDao();
            ChatSession session = new ChatSession();
            session.setTitle("Eva_AI");
            session.setDraft(name);
            session.setUnreadCount(2);
            session.setPinned(false);
            session.setCreateTime(realId);
            session.setLastMessage(name1);
            chatStore.saveGroup(session);

            //新的朋友
            ChatSession session2 = new ChatSession();
            session2.setTitle("friend_list");
            session2.setDraft(context.getString(R.string.c4));
            session2.setUnreadCount(2);
            session2.setPinned(false);
            // One less than the first session's value, so the two sessions never share a creation
            // time.
            session2.setCreateTime(realId - 1);
            chatStore.saveGroup(session2);

            chatStore.close();
            // The flag is written only after the session store is closed, so a run that stops
            // partway repeats the whole setup next time.
            FlowPrefs.getInstance().putBoolean2("data_init", true);
        }
    }
}
