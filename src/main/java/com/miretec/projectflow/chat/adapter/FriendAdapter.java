/*
 * Realm-backed adapter of contacts. Each row gets a name, the last message text looked up through
 * a MessageDao, an unread badge and an avatar: fixed images for the group_list and Eva_AI rows, a
 * loaded picture when one is set, otherwise a letter avatar from AvatarLoader. When the loader
 * reports an avatar, updateAvatar posts a FriendAvatarUpdateTask on the adapter's handler.
 * _lambda$updateAvatar$79 stores an avatar path for a uid in friendStore and redraws. cancel
 * cancels the pending pool tasks and clears the loader's listener.
 */
package com.miretec.projectflow.chat.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.miretec.projectflow.R;
import com.miretec.projectflow.chat.avatar.AvatarLoader;
import com.miretec.projectflow.chat.avatar.AvatarUpdateListener;
import com.miretec.projectflow.chat.avatar.UploadTaskManager;
import com.miretec.projectflow.chat.dto.FlowTxtMessage;
import com.miretec.projectflow.db.FlowMessageStore;
import com.miretec.projectflow.db.GroupDao;
import com.miretec.projectflow.db.MessageDao;
import com.miretec.projectflow.model.GroupConfig;
import com.miretec.projectflow.model.UserContact;
import com.miretec.support.SupportManager;
import com.miretec.support.image.ImageUrls;

import io.realm.RealmBaseAdapter;
import io.realm.RealmResults;

/**
 * Chat list of the side panel: one row per conversation with avatar, name, last message and unread
 * count. The "group_list" row stands for all groups and shows their total unread count. A tap
 * hands the row to the ResultsChangeListener.
 */
public class FriendAdapter extends RealmBaseAdapter<UserContact> implements AvatarUpdateListener {

    private final GroupDao groupDao;
    final FlowMessageStore friendStore;
    private final ResultsChangeListener listener;
    private final AvatarLoader avatarLoader;
    private final UploadTaskManager pool;
    private final Handler handler;
    private final int avatarSize;

    public FriendAdapter(Context context, RealmResults<UserContact> results, GroupDao groupDao,
                         FlowMessageStore friendStore, ResultsChangeListener listener) {
        super(context, results, true);
        this.groupDao = groupDao;
        this.friendStore = friendStore;
        this.listener = listener;
        // Converted to pixels and truncated to int; used as both width and height of loaded
        // pictures.
        avatarSize = (int) context.getResources().getDimension(R.dimen.f7);
        pool = new UploadTaskManager();
        // Bound to the constructing thread; updateAvatar posts here.
        handler = new Handler();
        avatarLoader = new AvatarLoader(this);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.chat_contact_item, parent, false);
            holder = new FriendViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FriendViewHolder) convertView.getTag();
        }
        UserContact contact = realmResults.get(position);
        String imUid = contact.getImUid();
        // The row name is getEmail, falling back to getNickname and then to an empty string.
        String name = contact.getEmail();
        if (TextUtils.isEmpty(name)) name = contact.getNickname();
        if (TextUtils.isEmpty(name)) name = "";
        holder.name.setText(name);
        holder.subtitle.setText(lastMessageText(contact.getLastMessage()));

        // The unread count comes from getLevel, except for group_list, which shows groupDao's
        // total across groups.
        long unread = contact.getLevel();
        if ("group_list".equals(imUid)) {
            unread = groupDao.getTotalUnread();
            holder.avatar.setImageResource(R.drawable.i9);
        } else if ("Eva_AI".equals(imUid)) {
            holder.avatar.setImageResource(R.drawable.i7);
        } else if (TextUtils.isEmpty(contact.getPicture())) {
            avatarLoader.displayAvatar(holder.avatar, contact.getCountry(), imUid, name);
        } else {
            SupportManager.getImageLoader().displayImage(Uri.parse(ImageUrls.avatarUrl(contact.getPicture())),
                    holder.avatar, avatarSize, avatarSize);
        }
        // The text is set even when the badge is hidden at 0 or below, so a recycled row never
        // shows a stale number once it becomes visible.
        holder.tag.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        holder.tag.setText(String.valueOf(unread));
        // A new listener is set on every bind, so a recycled view reports its current position.
        convertView.setOnClickListener(FriendItemClickListener.create(this, position));
        return convertView;
    }

    /**
     * A contact or group keeps the last message's id (ChatMessageHandler.notifyNewMessage); the row
     * shows the text of that message from the message store, empty when it is not stored.
     */
    static String lastMessageText(String msgId) {
        // A MessageDao is opened and closed for each row bound, so none stays open between binds.
        MessageDao messages = new MessageDao();
        GroupConfig record = messages.getFriend(msgId);
        String text = record == null ? "" : new FlowTxtMessage(record).text;
        messages.close();
        return text;
    }

    final void _lambda$getView$78(int position, View view) {
        // The listener gets the whole result along with the position, not just the tapped contact.
        if (listener != null) {
            listener.onMessagesChanged(position, realmResults);
        }
    }

    /**
     * Stores the letter avatar made for uid, then redraws the rows.
     */
    final void _lambda$updateAvatar$79(String uid, String avatarPath) {
        // Cancels the uid's task in pool before the result is stored.
        pool.cancel(uid);
        // When friendStore is already closed, the path is not stored, but the rows still redraw.
        if (!friendStore.isClosed()) {
            friendStore.setMessageContent(avatarPath, uid);
        }
        notifyDataSetChanged();
    }

    @Override
    public void updateAvatar(String avatarUrl, String refreshKey) {
        // Posting runs the store write and redraw on the thread that built the adapter. Note that
        // the key comes before the URL in create's arguments.
        handler.post(FriendAvatarUpdateTask.create(this, refreshKey, avatarUrl));
    }

    public void cancel() {
        // Cancels all pending pool tasks and clears the loader's listener, so later avatar results
        // no longer reach this adapter.
        pool.cancelAll();
        avatarLoader.clearListener();
    }
}
