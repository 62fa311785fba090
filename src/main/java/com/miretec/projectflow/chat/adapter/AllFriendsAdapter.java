/*
 * Backs a ListView of friends. Each row shows the display name, with the search match highlighted,
 * the user id as subtitle, and an avatar taken from the pic URL or, when there is none, from a
 * local avatar loader. A search loads friends from the message store, fills two parallel arrays
 * with each row's highlight start and end, then swaps the list in. Avatar updates arrive through
 * updateAvatar and are posted to this adapter's handler. getView captures the ListView on first
 * use; until then updateRelation and updateLocalAvatar return at once.
 */
package com.miretec.projectflow.chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.miretec.projectflow.R;
import com.miretec.projectflow.chat.avatar.AvatarLoader;
import com.miretec.projectflow.chat.avatar.AvatarUpdateListener;
import com.miretec.projectflow.chat.avatar.UploadTaskManager;
import com.miretec.projectflow.chat.dto.Friend;
import com.miretec.projectflow.db.FlowMessageStore;
import com.miretec.projectflow.utils.UiUtils;
import com.miretec.support.SupportManager;
import com.miretec.support.image.ImageUrls;
import com.miretec.support.log.Logger;
import com.miretec.support.pinyin.PinyinHelper;

import java.util.ArrayList;
import java.util.List;

public class AllFriendsAdapter extends BaseAdapter implements AvatarUpdateListener {

    /**
     * Current search text; while it is empty, every row shows a plain name.
     */
    String userInput;
    List<Friend> friends;
    FlowMessageStore friendDao;
    private ListView listView;
    private int width;
    /**
     * Indexed by row position; a start of -1 means that row has no match, and a null array means
     * no row is highlighted.
     */
    private int[] startLightPosition;
    private int[] endLightPosition;

    private Context context;
    private LayoutInflater mInflater;
    private AvatarLoader friendAvatar;
    private UploadTaskManager pool;
    private Handler handler;

    public AllFriendsAdapter(Context context, List<Friend> list, FlowMessageStore friendDao) {
        this.friends = list;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        pool = new UploadTaskManager();
        this.friendDao = friendDao;
        // Avatar width and height in pixels for remote images, read once from a dimension
        // resource.
        width = (int) context.getResources().getDimension(R.dimen.f7);
        // Bound to the thread that builds the adapter; updateAvatar posts its work there.
        handler = new Handler();
        friendAvatar = new AvatarLoader(this);
    }

    public void refreshList(List<Friend> list) {
        this.friends = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return friends == null ? 0 : friends.size();
    }

    @Override
    public Object getItem(int pos) {
        return friends.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        View convertView = view;
        if (listView == null) {
            // The first parent seen is kept so updateRelation and updateLocalAvatar can find and
            // redraw visible rows.
            listView = (ListView) parent;
        }
        Friend item = friends.get(pos);
        AllFriendsViewHolder holder;
        String name = item.getShowName();
        // A null or empty name becomes "" so that setText and the highlight code never receive
        // null.
        if (TextUtils.isEmpty(name)) name = "";
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.b4, null);
            holder = new AllFriendsViewHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (AllFriendsViewHolder) convertView.getTag();
        }
        // Highlighting needs search input and a start array that covers this row with a value
        // other than -1; rows past the end of the array show plain names.
        if (TextUtils.isEmpty(userInput) || startLightPosition == null || startLightPosition.length <= pos || startLightPosition[pos] == -1) {
            holder.name.setText(name);
        }
        else {
            UiUtils.setHighlightText(holder.name, name, startLightPosition[pos], endLightPosition[pos], Color.GRAY, Color.WHITE);
        }

        holder.subtitle.setText(item.getImUid());

        if (TextUtils.isEmpty(item.getPic())) {
            // A friend without a pic URL goes to the AvatarLoader, which was built with this
            // adapter as its AvatarUpdateListener.
            friendAvatar.displayAvatar(holder.avatar, item.getLocalAvatar(), item.getImUid(), name);
        }
        else {
            SupportManager.getImageLoader().displayImage(Uri.parse(ImageUrls.avatarUrl(item.getPic())), holder.avatar, width, width);
        }
        return convertView;
    }

    public void cancel() {
        pool.cancelAll();
    }

    /**
     * Returns the first row, scanning from index 1, whose pinyin first letter starts with
     * firstChar, ignoring case; returns -1 if none does.
     */
    public int getPositionForSection(String firstChar) {
        int count = this.getCount();
        for (int i = 1; i < count; i++) {
            String l = PinyinHelper.firstLetter(friends.get(i).getShowName()).toLowerCase();
            if (l.startsWith(firstChar.toLowerCase())) return i;
        }
        return -1;
    }

    public void onSaveAvatarSuccess(String avatarPath, int pos, String imUid) {
        // Cancels the pool task keyed by avatarPath before anything else; a null or empty imUid or
        // a pos past the end of the list only logs a warning.
        pool.cancel(avatarPath);

        if (TextUtils.isEmpty(imUid) || pos >= friends.size()) {
            Logger.warn("friend avatar size not right");
        }
        else {
            // The friend is changed, and the store written, only when its imUid equals avatarPath.
            if (avatarPath.equals(friends.get(pos).getImUid())) {
                friends.get(pos).setLocalAvatar(imUid);
                friendDao.setMessageContent(imUid, avatarPath);
            }
        }

    }

    public void setUserInput(String userInput) {
        this.userInput = userInput;
    }

    public List<Friend> searchFriend(String key, int[] types, List<Friend> except) {
        this.userInput = key;
        List<Friend> friends = Friend.getFriendList(friendDao.getMessagesByTypes(key, types));
        if (except != null) {
            // removeAll relies on Friend equality, so only entries that equal an element of except
            // are dropped.
            friends.removeAll(except);
        }
        // With an empty key the old arrays are kept, but getView ignores them because userInput is
        // empty.
        if (!TextUtils.isEmpty(this.userInput)) {
            refreshLightPosition(friends);
        }
        this.refreshList(friends);
        return friends;
    }

    public void refreshLightPosition(List<Friend> lists) {
        // The arrays are resized before the empty check, so an empty result leaves zero-length
        // arrays and every row falls back to plain text.
        startLightPosition = new int[lists.size()];
        endLightPosition = new int[lists.size()];
        int[] position = new int[2];
        if (lists.size() == 0) return;
        Friend friend;
        for (int i = 0; i < lists.size(); i++) {
            friend = lists.get(i);
            String name = friend.getShowName();
            String pinyin = friend.getPyShowName();
            String spinyin = friend.getShortShowName();
            String phone = friend.getPhone();
            // Each row's start and end are copied out right away, so the result array that is
            // passed back in on the next pass does not disturb earlier rows.
            position = UiUtils.computeHighlightRange(userInput, name, pinyin, spinyin, phone, position);
            startLightPosition[i] = position[0];
            endLightPosition[i] = position[1];
        }
    }

    /**
     * Runs AllFriendsFilter over the choose list with the key and returns the list that the filter
     * fills.
     */
    public List<Friend> getChooseList(List<Friend> choose, String key) {
        List<Friend> data = new ArrayList<>();
        this.userInput = key;
        new AllFriendsFilter(this, choose, data).filter(key);
        return data;
    }

    public void clearPosition() {
        // Clearing only the start array is enough, because getView checks it for null first.
        startLightPosition = null;
    }

    public void updateRelation(String imUid, int relation) {
        if (listView == null || TextUtils.isEmpty(imUid)) {
            return;
        }

        int firstPos = listView.getFirstVisiblePosition();
        int lastPos = listView.getLastVisiblePosition();
        int length = getCount();

        // Scans by adapter index through getItemAtPosition and stops at the first friend with this
        // id. Only a visible row is redrawn, by rebinding the child at i - firstPos: for example,
        // with first visible 10 and a match at 12, child 2 is rebound.
        for (int i = 0; i < length; i++) {
            Friend friend = (Friend) listView.getItemAtPosition(i);
            String friendId = friend.getImUid();
            if (imUid.equals(friendId)) {
                friend.setRelation(relation);
                if (i < firstPos || i > lastPos) {
                    break;
                }
                getView(i, listView.getChildAt(i - firstPos), listView);
                break;
            }
        }
    }

    public void updateLocalAvatar(String imUid, String pic) {
        if (listView == null || TextUtils.isEmpty(imUid)) {
            return;
        }

        int firstPos = listView.getFirstVisiblePosition();
        int lastPos = listView.getLastVisiblePosition();
        int length = getCount();

        // Same scan and visible-row redraw as updateRelation, but it sets the local avatar path
        // instead of the relation.
        for (int i = 0; i < length; i++) {
            Friend friend = (Friend) listView.getItemAtPosition(i);
            String friendId = friend.getImUid();
            if (imUid.equals(friendId)) {
                friend.setLocalAvatar(pic);
                if (i < firstPos || i > lastPos) {
                    break;
                }
                getView(i, listView.getChildAt(i - firstPos), listView);
                break;
            }
        }
    }

    @Override
    public void updateAvatar(final String uid, final String localAvatar) {
        // Posting hands the save to this adapter's handler thread, whatever thread calls this
        // method.
        handler.post(new FriendSaveTask(this, localAvatar, uid));
    }
}
