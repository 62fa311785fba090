/*
 * Backs a ListView of group chat sessions taken from a Realm query, showing each group's name,
 * with the search match highlighted, and its avatar. When a session has no icon, or its icon names
 * a file that is missing, the default image is shown and AvatarComposer is asked to build an
 * avatar, at most once per title. Composed avatars come back through onUpdate, which posts a
 * GroupSaveTask to the handler of the thread that built the adapter. A search swaps in new Realm
 * results and recomputes the parallel highlight arrays.
 */
package com.miretec.projectflow.chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.miretec.projectflow.R;
import com.miretec.projectflow.chat.avatar.AvatarComposer;
import com.miretec.projectflow.chat.avatar.ComposeListener;
import com.miretec.projectflow.chat.avatar.UploadTaskManager;
import com.miretec.projectflow.db.GroupDao;
import com.miretec.projectflow.db.GroupMemberDao;
import com.miretec.projectflow.model.ChatSession;
import com.miretec.projectflow.utils.UiUtils;
import com.miretec.support.SupportManager;
import com.miretec.support.pinyin.PinyinHelper;

import io.realm.RealmBaseAdapter;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AllGroupsAdapter extends RealmBaseAdapter<ChatSession> implements ComposeListener {

    GroupDao groupDao;
    private Handler handler;
    private UploadTaskManager pool;
    private AvatarComposer avatarCreator;
    /**
     * Titles already sent to the composer; entries are only ever added, so each title is composed
     * at most once while this adapter lives.
     */
    private List<String> avatarIds;
    private GroupMemberDao middleDao;

    private String userInput;
    private int[] startLightPosition;
    private int[] endLightPosition;

    public AllGroupsAdapter(Context context, RealmResults<ChatSession> realmResults, boolean automaticUpdate, GroupDao groupDao, GroupMemberDao middleDao) {
        super(context, realmResults, automaticUpdate);
        handler = new Handler();
        pool = new UploadTaskManager();
        this.context = context;
        this.groupDao = groupDao;
        this.middleDao = middleDao;
        avatarCreator = new AvatarComposer(this);
        avatarIds = new ArrayList<>();
    }

    public void refreshList(RealmResults<ChatSession> chatSessions) {
        this.realmResults = chatSessions;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        View convertView = view;
        ChatSession item = realmResults.get(pos);
        // getDraft gives the displayed group name; the same field drives highlighting and section
        // lookup.
        String name = item.getDraft();
        CompactFriendViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ba, null);
            holder = new CompactFriendViewHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (CompactFriendViewHolder) convertView.getTag();
        }

        // Highlighting needs search input and a start array that covers this row with a value
        // other than -1.
        if (TextUtils.isEmpty(userInput) || startLightPosition == null || startLightPosition.length <= pos || startLightPosition[pos] == -1) {
            holder.name.setText(name);
        }
        else {
            UiUtils.setHighlightText(holder.name, name, startLightPosition[pos], endLightPosition[pos], Color.GRAY, Color.WHITE);
        }

        if (TextUtils.isEmpty(item.getIcon())) {
            holder.avatar.setImageResource(R.drawable.i9);
            String title = item.getTitle();
            if (!avatarIds.contains(title)) {
                avatarIds.add(title);
                // create group avatar if group avatar is null.
                avatarCreator.compose(middleDao, title);
            }

        }
        else {
            String iconUri = item.getIcon();
            // The default image is set first, so a reused row does not keep another group's
            // avatar.
            holder.avatar.setImageResource(R.drawable.i9);
            // An icon shorter than six characters keeps the default image and starts no
            // composition.
            if (iconUri.length() >= 6) {
                // drop the URI scheme prefix to get the file path
                String avatarPath = iconUri.substring(6);
                File icon = new File(avatarPath);
                if (!icon.exists()) {
                    String title = item.getTitle();
                    if (!avatarIds.contains(title)) {
                        avatarIds.add(title);
                        avatarCreator.compose(middleDao, title);
                    }
                }
                else {
                    // The image loader gets the full icon URI, not the shortened path that was
                    // checked.
                    SupportManager.getImageLoader().displayImage(Uri.parse(item.getIcon()), holder.avatar);
                }
            }
        }
        return convertView;
    }

    public void cancel() {
        pool.cancelAll();
    }

    public void setUserInput(String key) {
        this.userInput = key;
    }

    public RealmResults<ChatSession> searchGroup(GroupDao dao, String key) {
        this.userInput = key;
        // The search uses the dao argument, not the groupDao field.
        RealmResults<ChatSession> sessions = dao.searchGroups(key);
        if (!TextUtils.isEmpty(this.userInput)) {
            refreshLightPosition(sessions);
        }
        this.refreshList(sessions);
        return sessions;
    }

    /**
     * Matches group name, note and summary; the fifth field is null. Arrays are resized before the
     * empty check, so an empty result leaves zero-length arrays.
     */
    public void refreshLightPosition(RealmResults<ChatSession> sessions) {
        startLightPosition = new int[sessions.size()];
        endLightPosition = new int[sessions.size()];
        int[] position = new int[2];
        if (sessions.size() == 0) return;
        ChatSession session;
        for (int i = 0; i < sessions.size(); i++) {
            session = sessions.get(i);
            String groupName = session.getDraft();
            String groupNum = session.getNote();
            String adminName = session.getSummary();
            position = UiUtils.computeHighlightRange(userInput, groupName, groupNum, adminName, null, position);
            startLightPosition[i] = position[0];
            endLightPosition[i] = position[1];
        }
    }

    /**
     * Returns the first session, scanning from index 0, whose name's pinyin first letter starts
     * with firstChar, ignoring case; returns -1 if none does.
     */
    public int getPositionForSection(String firstChar) {
        int count = this.getCount();
        for (int i = 0; i < count; i++) {
            ChatSession session = realmResults.get(i);
            String l = PinyinHelper.firstLetter(session.getDraft()).toLowerCase();
            if (l.startsWith(firstChar.toLowerCase())) return i;
        }
        return -1;
    }

    /**
     * Cancels the pool task keyed by imUid, then stores a non-empty avatar through
     * groupDao.setGroupNotice; an empty avatar writes nothing.
     */
    public void onSaveGroupAvatar(String avatar, String imUid) {
        pool.cancel(imUid);
        if (!TextUtils.isEmpty(avatar)) {
            groupDao.setGroupNotice(avatar, imUid);
        }

    }

    @Override
    public void onUpdate(final String imUid, final String pic) {
        // Posting moves the save onto this adapter's handler thread, whatever thread the composer
        // calls from.
        handler.post(new GroupSaveTask(this, imUid, pic));
    }
}
