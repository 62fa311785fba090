/*
 * Shows a full-screen tip screen whose two clickable views are routed to click methods by
 * ButterKnife.
 */
package com.miretec.projectflow.chat.activity;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miretec.projectflow.R;
import com.miretec.projectflow.base.BaseActivity;

public class AddFriendTipActivity extends BaseActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        setFullScreen(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z);
        // Binding has to follow setContentView, since the generated binder looks the click views
        // up in the inflated layout.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.d8)
    public void onClickAddFriend1() {

    }



    @OnClick(R.id.d9)
    public void onClickAddFriend2() {

    }
}
