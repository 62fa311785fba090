/*
 * Filters friends by search text: performFiltering, which Filter runs off the UI thread, converts
 * the adapter's userInput to pinyin and keeps friends whose pinyin name, short name or phone
 * contains it. publishResults then gives the adapter either the full list or the shared filtered
 * list and redraws.
 */
package com.miretec.projectflow.chat.adapter;

import android.text.TextUtils;
import android.widget.Filter;

import com.miretec.projectflow.chat.dto.Friend;
import com.miretec.support.pinyin.PinyinHelper;

import java.util.ArrayList;
import java.util.List;

class AllFriendsFilter extends Filter {
    final List filtered;
    final AllFriendsAdapter adapter;
    final List friends;

    AllFriendsFilter(AllFriendsAdapter adapter, List friends, List filtered) {
        super();
        this.adapter = adapter;
        this.friends = friends;
        this.filtered = filtered;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        // An empty friend list also takes this branch, so the results then carry that same empty
        // list with count 0.
        if (constraint == null || constraint.length() == 0 || friends.size() == 0) { // 当搜索内容为空的时候,显示所有的数据
            results.count = friends.size();
            results.values = friends;
        } else {
            List matched = new ArrayList();
            // The text searched comes from adapter.userInput, not from constraint; constraint only
            // decides which branch runs.
            String userInput = adapter.userInput; // 对搜索内容转拼音
            String input = PinyinHelper.toPinyin(userInput);
            // When conversion yields an empty string, matched stays empty and the result count is
            // 0.
            if (!TextUtils.isEmpty(input)) { // 如果搜到拼音
                for (int i = 0; i < friends.size(); i++) {
                    String pyShowName = ((Friend) friends.get(i)).getPyShowName();
                    String shortShowName = ((Friend) friends.get(i)).getShortShowName();
                    String phone = ((Friend) friends.get(i)).getPhone();
                    // && binds tighter than ||, so each field is checked for null or empty before
                    // use; input "li" matches a pyShowName of "LiMing" once lowercased to
                    // "liming", while phone is not lowercased.
                    if (!TextUtils.isEmpty(pyShowName) && pyShowName.toLowerCase().contains(input) ||
                            !TextUtils.isEmpty(shortShowName) && shortShowName.toLowerCase().contains(input) ||
                            !TextUtils.isEmpty(phone) && phone.contains(input)) {
                        matched.add(friends.get(i));
                    }

                }
            }
            results.count = matched.size();
            results.values = matched;
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The matches go into filtered here, on the UI thread, as the adapter may already show it.
        // refreshLightPosition is skipped when nothing matched.
        if (results.values != friends) {
            filtered.addAll((List) results.values);
            results.values = filtered;
            if (results.count != 0) {
                adapter.refreshLightPosition(filtered);
            }
        }
        adapter.friends = (List<Friend>) results.values;
        adapter.notifyDataSetChanged();
    }
}
