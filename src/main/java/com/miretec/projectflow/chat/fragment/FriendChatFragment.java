/*
 * Chat screen for one friend, identified by the id given to newInstance. The id is stored in the
 * arguments bundle, read back in onCreate, and passed to a ChatPresenter once the activity is
 * created. The presenter reports Realm results through onMessagesChanged, which replaces the list
 * adapter and scrolls to the last message. The presenter is closed in onDestroy.
 */
package com.miretec.projectflow.chat.fragment;

import android.os.Bundle;

import com.miretec.projectflow.R;
import com.miretec.projectflow.chat.adapter.MessageAdapter;
import com.miretec.projectflow.model.GroupConfig;

public class FriendChatFragment extends BaseChatFragment implements ChatView {
    MessageAdapter adapter;
    /**
     * The presenter is created together with the fragment, with the fragment as its view, so it
     * exists before any lifecycle callback runs.
     */
    private ChatPresenter presenter = new ChatPresenter(this);
    private String friendId;

    public static FriendChatFragment newInstance(String param1) {
        FriendChatFragment fragment = new FriendChatFragment();
        Bundle args = new Bundle();
        // The id lives in the arguments bundle, which is the bundle onCreate reads back.
        args.putString("friend_id", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, friendId stays null, and null is what presenter.load then
            // receives.
            friendId = getArguments().getString("friend_id");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.c8;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The base class has attached its list listeners by the time loading starts.
        presenter.load(friendId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.close();
    }

    @Override
    public void onMessagesChanged(io.realm.RealmResults<GroupConfig> messages) {
        // A new adapter is built on every change, using whatever controller and chatListener are
        // set at that moment.
        adapter = new MessageAdapter(getContext(), messages, presenter.getChatInfo(), controller, chatListener);
        llv_messages.setAdapter(adapter);
        // Jumps to the last row; for example, 12 messages select position 11.
        llv_messages.setSelection(adapter.getCount() - 1);
    }
}
