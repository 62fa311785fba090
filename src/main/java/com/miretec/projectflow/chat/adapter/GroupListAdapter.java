package com.miretec.projectflow.chat.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.miretec.projectflow.R;
import com.miretec.projectflow.chat.avatar.AvatarComposer;
import com.miretec.projectflow.chat.avatar.ComposeListener;
import com.miretec.projectflow.chat.avatar.UploadTaskManager;
import com.miretec.projectflow.db.FlowMessageStore;
import com.miretec.projectflow.db.GroupDao;
import com.miretec.projectflow.db.GroupMemberDao;
import com.miretec.projectflow.model.ChatSession;
import com.miretec.support.SupportManager;

import io.realm.RealmBaseAdapter;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Group list of the side panel: avatar (composed from the members when the group has none), name,
 * last message and unread count; the open chat is marked. The "friend_list" row stands for the
 * contact list and shows its total unread count. A tap hands the row to the
 * ResultsChangeListener.
 */
public class GroupListAdapter extends RealmBaseAdapter<ChatSession> implements ComposeListener {

    GroupDao groupDao;
    private final FlowMessageStore friendStore;
    private final GroupMemberDao memberDao;
    private final ResultsChangeListener listener;
    private final AvatarComposer avatarComposer;
    private final UploadTaskManager pool;
    private final Handler handler;
    // Group ids already sent for composing, so each is composed at most once per adapter.
    private final List<String> composing = new ArrayList<>();
    private String chatTo;

    public GroupListAdapter(Context context, RealmResults<ChatSession> results, GroupDao groupDao,
                            FlowMessageStore friendStore, GroupMemberDao memberDao,
                            ResultsChangeListener listener) {
        super(context, results, true);
        this.groupDao = groupDao;
        this.friendStore = friendStore;
        this.memberDao = memberDao;
        this.listener = listener;
        pool = new UploadTaskManager();
        // Bound to the constructing thread; onUpdate posts here.
        handler = new Handler();
        avatarComposer = new AvatarComposer(this);
    }

    /**
     * Marks the row of the chat that is open.
     */
    public void setChatTo(String chatTo) {
        this.chatTo = chatTo;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupListViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.chat_contact_item, parent, false);
            holder = new GroupListViewHolder(this);
            holder.avatar = convertView.findViewById(R.id.je);
            holder.name = convertView.findViewById(R.id.jb);
            holder.subtitle = convertView.findViewById(R.id.ja);
            holder.badge = convertView.findViewById(R.id.jc);
            holder.icon = convertView.findViewById(R.id.jd);
            convertView.setTag(holder);
        } else {
            holder = (GroupListViewHolder) convertView.getTag();
        }
        ChatSession group = realmResults.get(position);
        String groupId = group.getTitle();
        holder.name.setText(group.getDraft());
        holder.subtitle.setText(FriendAdapter.lastMessageText(group.getExtra1()));
        long unread = group.getStatus();
        if ("friend_list".equals(groupId)) {
            // The row standing for the contact list shows the contacts' unread total.
            unread = friendStore.countMessages();
        }
        holder.badge.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        holder.badge.setText(String.valueOf(unread));
        holder.icon.setVisibility(groupId != null && groupId.equals(chatTo) ? View.VISIBLE : View.GONE);
        if (TextUtils.isEmpty(group.getIcon())) {
            holder.avatar.setImageResource(R.drawable.i9);
            if (groupId != null && !"friend_list".equals(groupId) && !composing.contains(groupId)) {
                composing.add(groupId);
                avatarComposer.compose(memberDao, groupId);
            }
        } else {
            SupportManager.getImageLoader().displayImage(Uri.parse(group.getIcon()), holder.avatar);
        }
        convertView.setOnClickListener(GroupItemClickListener.create(this, position));
        holder.avatar.setOnClickListener(GroupItemActionClickListener.create(this, position));
        return convertView;
    }

    final void _lambda$getView$80(int position, View view) {
        if (listener != null) {
            listener.onPagedChanged(position, realmResults);
        }
    }

    /**
     * A tap on the avatar opens the group like a tap on the row.
     */
    final void _lambda$getView$81(int position, View view) {
        _lambda$getView$80(position, view);
    }

    @Override
    public void onUpdate(String composeUrl, String groupId) {
        handler.post(new GroupListSaveTask(this, composeUrl, groupId));
    }

    public void cancel() {
        pool.cancelAll();
    }
}
