/*
 * Click listener bound to one list position; onClick passes that stored position and the clicked
 * view to FriendAdapter._lambda$getView$78, and create is the only way to build one from outside.
 */
package com.miretec.projectflow.chat.adapter;

import android.view.View;

final class FriendItemClickListener implements View.OnClickListener {
    private final FriendAdapter adapter;
    private final int position;

    private FriendItemClickListener(FriendAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(FriendAdapter adapter, int position) {
        return new FriendItemClickListener(adapter, position);
    }

    @Override
    public void onClick(View view) {
        adapter._lambda$getView$78(position, view);

    }
}
