/*
 * Adapter over a Realm result of group members that displays a separate list, shown, which starts
 * as the whole result and is replaced by searchMember with its matches. searchMember also fills
 * two arrays with the highlight start and end for each match, indexed like shown, and getView uses
 * them to color the matched part of each name. Rows show a loaded avatar when the member has an
 * alias, else a letter avatar. getPositionForSection finds the first shown row for a letter index.
 */
package com.miretec.projectflow.chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.miretec.projectflow.R;
import com.miretec.projectflow.chat.avatar.AvatarLoader;
import com.miretec.projectflow.model.GroupMember;
import com.miretec.projectflow.utils.UiUtils;
import com.miretec.support.SupportManager;
import com.miretec.support.image.ImageUrls;
import com.miretec.support.pinyin.PinyinHelper;

import io.realm.RealmBaseAdapter;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Member list of a group for picking one (new owner, @-mention), searchable by name, pinyin and
 * initials with the match highlighted, and indexed by first letter.
 */
public class ChangeOwnerAdapter extends RealmBaseAdapter<GroupMember> {

    /**
     * The rows on screen; getCount, getItem and getView read this list, never realmResults.
     */
    private List<GroupMember> shown;
    private String userInput;
    /**
     * Highlight start per row of shown, filled by searchMember; -1 at a row means no highlight
     * there.
     */
    private int[] startLightPosition;
    private int[] endLightPosition;
    private final AvatarLoader avatarLoader = new AvatarLoader();

    public ChangeOwnerAdapter(Context context, RealmResults<GroupMember> members, boolean automaticUpdate) {
        super(context, members, automaticUpdate);
        shown = members;
    }

    public void setUserInput(String userInput) {
        this.userInput = userInput;
    }

    public void refreshList(List<GroupMember> members) {
        shown = members;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null shown list counts as empty.
        return shown == null ? 0 : shown.size();
    }

    @Override
    public GroupMember getItem(int position) {
        return shown.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CompactFriendViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ba, parent, false);
            holder = new CompactFriendViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CompactFriendViewHolder) convertView.getTag();
        }
        GroupMember member = shown.get(position);
        String name = member.getNicknameInGroup();
        if (name == null) name = "";
        // The plain name is shown when there is no search text, no bounds, no entry for this row
        // or no match range. The length check guards against refreshList having been called with a
        // longer list than the arrays.
        if (TextUtils.isEmpty(userInput) || startLightPosition == null || startLightPosition.length <= position
                || startLightPosition[position] == -1) {
            holder.name.setText(name);
        } else {
            UiUtils.setHighlightText(holder.name, name, startLightPosition[position], endLightPosition[position],
                    Color.GRAY, Color.WHITE);
        }
        if (!TextUtils.isEmpty(member.getAlias())) {
            // Members with an alias get the image at that alias's avatar URL; the others get a
            // letter avatar built from note, id and name.
            SupportManager.getImageLoader().displayImage(Uri.parse(ImageUrls.avatarUrl(member.getAlias())), holder.avatar);
        } else {
            avatarLoader.displayAvatar(holder.avatar, member.getNote(), member.getGroupId(), name);
        }
        return convertView;
    }

    /**
     * Members of the whole list whose name, pinyin or initials contain key, without exceptUid.
     * groupId names the group the list belongs to. The result is shown and returned, so a click
     * position indexes into it.
     */
    public List<GroupMember> searchMember(String key, String groupId, String exceptUid) {
        // userInput is set before refreshList redraws, so the redrawn rows already highlight.
        this.userInput = key;
        // Matching ignores case by lowering both the key and each candidate text.
        String lowerKey = key == null ? "" : key.toLowerCase();
        List<GroupMember> found = new ArrayList<>();
        for (GroupMember member : realmResults) {
            String name = member.getNicknameInGroup();
            // Members without a nickname are skipped, as is the one whose getGroupId equals
            // exceptUid; a null exceptUid excludes nobody.
            if (name == null || (exceptUid != null && exceptUid.equals(member.getGroupId()))) continue;
            // A member matches when the key is part of its name, its full pinyin or its initials,
            // checked in that order, so a key of two letters can match a two-character name
            // through its initials alone.
            if (name.toLowerCase().contains(lowerKey)
                    || PinyinHelper.toPinyin(name).toLowerCase().contains(lowerKey)
                    || PinyinHelper.toInitials(name).toLowerCase().contains(lowerKey)) {
                found.add(member);
            }
        }
        // Both arrays have one slot per match, so index i in them matches row i of the new shown
        // list.
        startLightPosition = new int[found.size()];
        endLightPosition = new int[found.size()];
        int[] position = new int[2];
        for (int i = 0; i < found.size(); i++) {
            String name = found.get(i).getNicknameInGroup();
            // computeHighlightRange gets the previous pair and returns the pair for this name; its
            // two values are copied out at once before the next call.
            position = UiUtils.computeHighlightRange(key, name, PinyinHelper.toPinyin(name),
                    PinyinHelper.toInitials(name), null, position);
            startLightPosition[i] = position[0];
            endLightPosition[i] = position[1];
        }
        refreshList(found);
        return found;
    }

    /**
     * First row whose name starts with the letter, ignoring case, else -1.
     */
    public int getPositionForSection(String firstChar) {
        for (int i = 0; i < getCount(); i++) {
            // Compares the pinyin first letter of each shown name, so a letter index jumps within
            // the current search result. The prefix test ignores case; for example, "a" finds a
            // name whose first letter is "A".
            String l = PinyinHelper.firstLetter(shown.get(i).getNicknameInGroup()).toLowerCase();
            if (l.startsWith(firstChar.toLowerCase())) return i;
        }
        return -1;
    }
}
