/*
 * Shows a friend's display name and lets the user rename it through a RenameFragment stacked over
 * this screen. The arguments Bundle carries the friend's data and is handed to RenameFragment as
 * is, which reads from it and writes into it. When a rename completes, onNameChanged updates the
 * label, the field and the Bundle, then posts a RenameEvent.
 */
package com.miretec.projectflow.chat.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.miretec.projectflow.R;
import com.miretec.projectflow.base.BaseFragment;
import com.miretec.projectflow.socket.eventbus.RenameEvent;

import de.greenrobot.event.EventBus;

public class FriendSettingFragment extends BaseFragment implements NameChangeListener {

    @Bind(R.id.nx)
    public TextView tv_operate_name;
    private String friendName;

    public static FriendSettingFragment newInstance(Bundle args) {
        FriendSettingFragment fragment = new FriendSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBindViews(true);
        if (getArguments() != null) {
            // The friend's current name; it stays null if the Bundle has no such key.
            friendName = getArguments().getString("name");
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        return inflater.inflate(R.layout.c5, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tv_operate_name.setText(friendName);
    }

    @OnClick(R.id.r9)
    public void onBottomCancel() {
        getActivity().finish();
    }

    @OnClick(R.id.ny)
    public void onRename() {
        FragmentManager fragmentManager = getFragmentManager();
        String tagName = "RenameFragment";
        // The tag check stops a second tap from stacking another RenameFragment while one is
        // already shown.
        if (null == fragmentManager.findFragmentByTag(tagName)) {
            FragmentTransaction transaction = fragmentManager
                    .beginTransaction();
            // The back stack entry lets Back or popBackStack remove the rename screen.
            transaction.addToBackStack(null);
            // This is the same Bundle instance, so the from key that forFriend adds also lands in
            // this fragment's arguments.
            RenameFragment fragment = RenameFragment.forFriend(getArguments());
            fragment.setNameChangeListener(this);
            transaction.add(R.id.hz, fragment, tagName);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onNameChanged(String name) {
        tv_operate_name.setText(name);
        friendName = name;
        // Stored in the arguments so that a recreated fragment, or the next RenameFragment, starts
        // from the new name.
        getArguments().putString("name", name);

        EventBus.getDefault().post(new RenameEvent(name, true));
    }
}
