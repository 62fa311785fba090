/*
 * Edits a name in one of three modes chosen by the from argument. In user mode the new username
 * goes to the server, and in eva mode a new nickname for EVA does. In friend mode relation 3 asks
 * the server to set a friend nickname; other relations save the name in the local contact store
 * and report it to the NameChangeListener. The factories fill the arguments that onCreate reads.
 * The stores exist only between onStart and onStop, and requestPending blocks a second server
 * request in user and friend modes.
 */
package com.miretec.projectflow.chat.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalbenex.emoticon.chatview.CustomEditText;
import com.miretec.projectflow.R;
import com.miretec.projectflow.base.BaseFragment;
import com.miretec.projectflow.db.UserContactDao;
import com.miretec.projectflow.db.FlowMessageStore;
import com.miretec.projectflow.db.GroupDao;
import com.miretec.projectflow.socket.ChatMessageBuilder;
import com.miretec.projectflow.utils.UiUtils;
import com.miretec.support.pinyin.PinyinHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class RenameFragment extends BaseFragment {
    /**
     * Holds the trimmed username from the last submit attempt in user mode.
     */
    String pendingName;
    @Bind({R.id.o_})
    public CustomEditText et_name;
    @Bind(R.id.o9)
    public TextView tv_rename_tip;
    SharedPreferences prefs;
    NameChangeListener nameChangeListener;
    /**
     * Created in onStart and cleared in onStop, so both stores are usable only while the fragment
     * is started.
     */
    GroupDao messageStore;
    FlowMessageStore contactDao;
    public String originalName;
    public String source;
    private Runnable keyboardTask; // 打开键盘任务
    /**
     * Set just before a server request is sent; while it is true, further user or friend submits
     * show a toast instead of sending.
     */
    boolean requestPending;

    @Override
    public void onStart() {
        super.onStart();
        contactDao = new UserContactDao();
        messageStore = new GroupDao();
    }

    @Override
    public void onStop() {
        super.onStop();
        contactDao.clearMessages();
        messageStore.clearAll();
    }

    public static RenameFragment forFriend(Bundle args) {
        RenameFragment fragment = new RenameFragment();
        // Writes into the caller's Bundle, so the caller's arguments gain from as well; the friend
        // path later reads imUid, username and relation from this same Bundle.
        args.putString("from", "friend");
        fragment.setArguments(args);
        return fragment;
    }

    public static RenameFragment forUser(String currentName) {
        return createWithArgs(currentName, "user");
    }

    public static RenameFragment forEva(String currentName) {
        return createWithArgs(currentName, "eva");
    }

    private static RenameFragment createWithArgs(String name, String from) {
        RenameFragment fragment = new RenameFragment();
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBindViews(true);
        // The defaults keep both strings non-null, so the String switches below cannot throw on a
        // missing key.
        originalName = getArguments().getString("name", "");
        source = getArguments().getString("from", "");
        prefs = getActivity().getSharedPreferences("FLOW", Activity.MODE_PRIVATE);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.c9, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateRenameTip();
        et_name.init(getActivity());
        et_name.setText(originalName);
        // The returned task is kept so cancel can remove it before the keyboard appears.
        keyboardTask = UiUtils.showKeyboardDelayed(et_name, getContext());
        // The 20-character filter is set after setText, so a longer original name is shown in full
        // and is rejected on submit.
        et_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        et_name.setOnEditorActionListener(this::handleEditorAction);
    }

    boolean handleEditorAction(TextView view, int actionId, KeyEvent event) {
        // 4 and 6 are EditorInfo's send and done actions; 66 with action 0 is an Enter key press
        // down. Returning true consumes the event.
        if (actionId == 4 || actionId == 6
                || (event != null && 66 == event.getKeyCode() && event.getAction() == 0)) {
            UiUtils.hideKeyboard(getActivity());
            onBottomOk();
            return true;
        } else {
            return false;
        }
    }

    public void updateRenameTip() {
        int resId = 0;
        // User mode and any unknown source leave resId at 0, which keeps the tip text from the
        // layout.
        switch (source) {
            case "friend":
                resId = R.string.dz;
                break;
            case "eva":
                resId = R.string.dx;
                break;
        }
        if (resId != 0) {
            tv_rename_tip.setText(resId);
        }
    }

    @OnClick(R.id.r9)
    public void onBottomCancel() {
        // Removing the delayed keyboard task stops the keyboard from opening after the screen has
        // closed.
        if (keyboardTask != null) {
            et_name.removeCallbacks(keyboardTask);
        }
        UiUtils.hideKeyboard(getActivity());
        // In eva mode the whole activity closes; in the other modes only this fragment is popped.
        if ("eva".equals(source)) {
            getActivity().finish();
        } else {
            getFragmentManager().popBackStack();
        }
    }

    @OnClick(R.id.s6)
    public void onBottomOk() {
        // Any source other than the three modes does nothing.
        switch (source) {
            case "user":
                submitUserName();
                break;
            case "friend":
                submitFriendName();
                break;
            case "eva":
                submitEva();
                break;
        }
    }

    private void submitEva() {
        String name = et_name.getText().toString().trim();
        // Checked after trimming, so leading and trailing spaces do not count toward the 20
        // characters.
        if (name.length() > 20) {
            showToast(R.string.is);
        } else {

            ChatMessageBuilder chatMessageBuilder = ChatMessageBuilder.getSession();
            JSONObject jsonObject = new JSONObject();
            if (TextUtils.isEmpty(name)) {
                // An empty entry resets the nickname to the default EVA instead of being rejected.
                name = "EVA";
            }
            try {
                jsonObject.put("eva_nick", name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            chatMessageBuilder.setOperation("request:uploadInfo", "serverOpt.updateInfo", jsonObject);
            // The callback receives the final name, including the EVA default.
            chatMessageBuilder.send(new EvaNickRenameCallback(this, name));
        }
    }

    private void submitFriendName() {
        String newFriendName = et_name.getText().toString().trim();
        if (newFriendName.length() > 20) {
            showToast(R.string.is);
        } else {
            Bundle args = getArguments();
            // An empty entry falls back to the username stored in the arguments.
            if (TextUtils.isEmpty(newFriendName)) {
                args.getString("contactName", "");
                newFriendName = args.getString("username", "");
            }

            // Relation 3 goes through the server; a missing relation reads as 0 and takes the
            // local path.
            if (getArguments().getInt("relation") == 3) {
                ChatMessageBuilder chatMessageBuilder = ChatMessageBuilder.getSession();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("fuid", args.getString("imUid", ""));
                    jsonObject.put("nick", newFriendName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                chatMessageBuilder.setOperation("request:setFriendNickname", "", jsonObject);

                // The operation is already set on the session at this point, but nothing is sent
                // while a request is pending.
                if (requestPending) {
                    showToast(R.string.gb);
                    return;
                }
                requestPending = true;
                chatMessageBuilder.send(new RenameFriendCallback(this, args, newFriendName));
            } else {

                // Stores the name with its pinyin spelling and initials, then tells the listener
                // and closes the screen without any server call.
                contactDao.setMessageLinks(args.getString("imUid", ""), newFriendName, PinyinHelper.toPinyin(newFriendName), PinyinHelper.toInitials(newFriendName));
                if (nameChangeListener != null) {
                    nameChangeListener.onNameChanged(newFriendName);
                }
                getFragmentManager().popBackStack();
            }
        }
    }


    private void submitUserName() {
        pendingName = et_name.getText().toString().trim();
        // Unlike the other modes, an empty username is rejected rather than replaced by a default.
        if (TextUtils.isEmpty(pendingName)) {
            showToast(R.string.ir);
            return;
        }

        if (pendingName.length() > 20) {
            showToast(R.string.is);
            return;
        }
        ChatMessageBuilder chatMessageBuilder = ChatMessageBuilder.getSession();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name", pendingName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        chatMessageBuilder.setOperation("request:uploadInfo", "serverOpt.updateInfo", jsonObject);

        if (requestPending) {
            showToast(R.string.gb);
            return;
        }
        requestPending = true;
        // No name is passed here; the callback gets this fragment, where pendingName holds the
        // submitted text.
        chatMessageBuilder.send(new UsernameRenameCallback(this));
    }

    public void setNameChangeListener(NameChangeListener listener) {
        // The friend path checks for null; both settings screens set this right after creating the
        // fragment.
        this.nameChangeListener = listener;
    }
}
