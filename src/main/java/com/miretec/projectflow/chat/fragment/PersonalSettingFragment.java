/*
 * Shows the user's own settings: the stored username, with actions to rename it, change the avatar
 * or close the screen. Renames go through a RenameFragment in user mode, which reports back
 * through onNameChanged. Changing the avatar first requests storage permission. A successful
 * upload reaches onUploadSucceeded and is sent to the server as an updateInfo request carrying the
 * new picture, while a failed one only shows a toast.
 */
package com.miretec.projectflow.chat.fragment;

import rx.Observable;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalbenex.lrxpermission.PermissionManager;
import com.zalbenex.lrxpermission.PermissionRequest;
import com.miretec.projectflow.R;
import com.miretec.projectflow.base.BaseFragment;
import com.miretec.projectflow.chat.activity.ChooseAvatarActivity;
import com.miretec.projectflow.proxy.PermissionRequests;
import com.miretec.projectflow.socket.ChatMessageBuilder;
import com.miretec.projectflow.utils.UiUtils;
import com.miretec.support.log.Logger;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalSettingFragment extends BaseFragment implements AvatarPickListener, NameChangeListener {

    @Bind(R.id.jb)
    public TextView tv_username;

    SharedPreferences prefs;
    String imUid;
    private String username;

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on each resume, not only once at creation.
        UiUtils.setImmersiveMode(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBindViews(true);
        prefs = getActivity().getSharedPreferences("FLOW", Context.MODE_PRIVATE);
        // Both values come from the FLOW preferences and default to empty strings.
        username = prefs.getString("user_name", "");
        imUid = prefs.getString("im_uid", "");
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.c8, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tv_username.setText(username);
    }

    @OnClick(R.id.o4)
    public void onModifyUsername() {
        FragmentManager fragmentManager = getFragmentManager();
        String tagName = "RenameFragment";
        // Only one RenameFragment at a time; repeated taps while it is open add nothing.
        if (null == fragmentManager.findFragmentByTag(tagName)) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.addToBackStack(null);
            // Fills the editor with the current username, which onNameChanged keeps up to date.
            RenameFragment fragment = RenameFragment.forUser(username);
            fragment.setNameChangeListener(this);
            transaction.add(R.id.hz, fragment, tagName);
            transaction.commitAllowingStateLoss();
        }

        // A ChoosePicFragment already shown is hidden in a separate transaction that is not on the
        // back stack, so popping the rename screen does not show it again.
        Fragment pickFragment = fragmentManager.findFragmentByTag("ChoosePicFragment");
        if (pickFragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.hide(pickFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    @OnClick(R.id.o5)
    public void onChangeAvatar() {
        requestStoragePermission();
    }

    @OnClick(R.id.e_)
    public void onBottomCancel() {
        getActivity().finish();
    }



    @Override
    public void onUploadSucceeded(String pic, String localFile) {
        ChatMessageBuilder chatMessageBuilder = ChatMessageBuilder.getSession();
        JSONObject jsonObject = new JSONObject();
        try {
            // put with a non-null key and a String value does not throw here; the catch only
            // satisfies the checked exception.
            jsonObject.put("pic", pic);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        chatMessageBuilder.setOperation("request:uploadInfo", "serverOpt.updateInfo", jsonObject);
        // The server reply goes to PersonalAvatarUpdateCallback along with the new picture
        // reference.
        chatMessageBuilder.send(new PersonalAvatarUpdateCallback(this, pic));
        // The local copy is deleted right after send, regardless of the server's answer; a failed
        // delete is only logged.
        boolean isLocalFileDeleted = new File(localFile).delete();
        if (!isLocalFileDeleted) {
            Logger.error("avatar local file delete error");
        }
    }

    @Override
    public void onUploadFailed() {
        showToastIfAttached(R.string.ab);
    }

    @Override
    public void onNameChanged(String name) {
        // Keeping the field current makes the next rename start from the new name.
        this.username = name;
        tv_username.setText(name);
    }

    final void showToastIfAttached(int resid) {
        // Upload callbacks can arrive after the fragment is detached; getActivity() is then null
        // and no toast is shown.
        if (getActivity() != null && isAdded()) {
            showToast(resid);
        }
    }

    protected void requestStoragePermission() {
        final PermissionRequest[] permissionRequests = PermissionRequests.getRequests(
                "android.permission.READ_EXTERNAL_STORAGE");
        // just emits one placeholder item; the transformer from PermissionManager decides what
        // reaches PersonalSettingPermissionAction.
        Observable.just(new Object())
                .compose(PermissionManager.getInstance(getContext()).requestPermissions(permissionRequests))
                .subscribe(new PersonalSettingPermissionAction(this));
    }

    public void openAvatarChooser() {
        Intent choosePicIntent = new Intent(getActivity(), ChooseAvatarActivity.class);
        // Started with startActivity from the host activity, so no result comes back to this
        // fragment.
        getActivity().startActivity(choosePicIntent);
    }
}
