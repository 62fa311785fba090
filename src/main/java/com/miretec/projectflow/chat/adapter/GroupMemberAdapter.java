/*
 * Realm-backed grid adapter of group members. getView shows each nickname with an avatar loaded
 * from the alias URL or made by AvatarLoader, puts a GroupMemberClickListener on the avatar, and
 * shows a remove button only in remove mode and never for the user's own uid. A made avatar
 * reaches updateAvatar, which posts a GroupMemberAvatarUpdateTask to the adapter's handler;
 * _lambda$updateAvatar$127 writes the path to the matching member through memberDao. As a
 * ScrollListener it redraws when the settings page scroll hits an edge.
 */
package com.miretec.projectflow.chat.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miretec.projectflow.FlowPrefs;
import com.miretec.projectflow.R;
import com.miretec.projectflow.chat.avatar.AvatarLoader;
import com.miretec.projectflow.chat.avatar.AvatarUpdateListener;
import com.miretec.projectflow.chat.avatar.UploadTaskManager;
import com.miretec.projectflow.db.FlowMessageStore;
import com.miretec.projectflow.db.GroupMemberDao;
import com.miretec.projectflow.model.GroupMember;
import com.miretec.projectflow.view.ListenerScrollView;
import com.miretec.projectflow.view.ScrollListener;
import com.miretec.support.SupportManager;
import com.miretec.support.image.ImageUrls;

import io.realm.RealmBaseAdapter;
import io.realm.RealmResults;

/**
 * Member grid of the group settings. A tap on a member opens the chat with a friend or the new
 * friend page; in remove mode every member but the user gets a remove button, which reports to
 * the GroupMemberRemoveListener.
 */
public class GroupMemberAdapter extends RealmBaseAdapter<GroupMember>
        implements AvatarUpdateListener, ScrollListener {

    final Context context;
    /**
     * Toggled through setRemovable, which redraws so every cell shows or hides its button.
     */
    boolean removable;
    final String imUid;
    final FlowMessageStore friendDao;
    private final GroupMemberDao memberDao;
    GroupMemberRemoveListener removeListener;
    private final AvatarLoader avatarLoader;
    private final UploadTaskManager pool;
    private final Handler handler;

    public GroupMemberAdapter(Context context, RealmResults<GroupMember> members, boolean automaticUpdate,
                              GroupMemberDao memberDao, FlowMessageStore friendDao) {
        super(context, members, automaticUpdate);
        this.context = context;
        this.memberDao = memberDao;
        this.friendDao = friendDao;
        // Read once at construction, so a later change of the uid in FlowPrefs is not seen by this
        // adapter.
        imUid = FlowPrefs.getInstance().getImUid();
        pool = new UploadTaskManager();
        // Bound to the constructing thread; updateAvatar posts here.
        handler = new Handler();
        avatarLoader = new AvatarLoader(this);
    }

    public void setRemovable(boolean removable) {
        this.removable = removable;
        notifyDataSetChanged();
    }

    public void setRemoveListener(GroupMemberRemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused as they are, and since no holder is kept, every view is looked
        // up again on each bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.chat_member_cell, parent, false);
        }
        GroupMember member = realmResults.get(position);
        SimpleDraweeView avatar = convertView.findViewById(R.id.je);
        TextView name = convertView.findViewById(R.id.jb);
        View remove = convertView.findViewById(R.id.chat_member_remove);
        String uid = member.getGroupId();
        String nickname = member.getNicknameInGroup();
        name.setText(nickname);
        if (!TextUtils.isEmpty(member.getAlias())) {
            SupportManager.getImageLoader().displayImage(Uri.parse(ImageUrls.avatarUrl(member.getAlias())), avatar);
        } else {
            avatarLoader.displayAvatar(avatar, member.getNote(), uid, nickname);
        }
        avatar.setOnClickListener(new GroupMemberClickListener(this, member));
        // Calling equals on imUid keeps a member with a null id from failing here; the user's own
        // cell never gets a remove button.
        boolean canRemove = removable && !imUid.equals(uid);
        remove.setVisibility(canRemove ? View.VISIBLE : View.GONE);
        // The listener is cleared when the button is hidden, so a recycled cell cannot report the
        // member it showed before.
        remove.setOnClickListener(canRemove ? new GroupMemberRemoveClickListener(this, member, position) : null);
        return convertView;
    }

    /**
     * Stores the letter avatar made for member uid and redraws the grid.
     */
    final void _lambda$updateAvatar$127(String uid, String avatarPath) {
        pool.cancel(uid);
        // Scans for the first member whose getGroupId equals uid and passes its remark unchanged
        // along with the new path; a null uid matches nobody.
        for (int i = 0; i < getCount(); i++) {
            GroupMember member = realmResults.get(i);
            if (uid != null && uid.equals(member.getGroupId())) {
                // When memberDao is already closed the write is skipped, but the grid still
                // redraws.
                if (!memberDao.isClosed()) {
                    memberDao.updateNoteByIds(uid, member.getRemark(), avatarPath);
                }
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void updateAvatar(String avatarUrl, String refreshKey) {
        // Posting runs the lookup, the write and the redraw on the thread that built the adapter.
        handler.post(GroupMemberAvatarUpdateTask.create(this, refreshKey, avatarUrl));
    }

    /**
     * When the settings page is scrolled to its edge the cells are drawn again, so avatars made
     * meanwhile show.
     */
    @Override
    public void onScrollChanged(ListenerScrollView view, boolean clampedY, int scrollY) {
        // Scroll steps between the edges change nothing, so the grid is not redrawn on every step.
        if (clampedY) {
            notifyDataSetChanged();
        }
    }

    public void cancel() {
        // Cancels pending pool tasks and clears the loader's listener, so later avatar results no
        // longer reach this grid.
        pool.cancelAll();
        avatarLoader.clearListener();
    }
}
