/*
 * Finds a friend row's avatar, name, subtitle, tag and icon views once in its constructor, using
 * the same ids je, jb and ja for the first three as AllFriendsViewHolder.
 */
package com.miretec.projectflow.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miretec.projectflow.R;

public class FriendViewHolder {
    public SimpleDraweeView avatar;
    public TextView name, subtitle, tag;
    public ImageView icon;

    public FriendViewHolder(View view) {
        avatar = (SimpleDraweeView) view.findViewById(R.id.je);
        name = (TextView) view.findViewById(R.id.jb);
        subtitle = (TextView) view.findViewById(R.id.ja);
        tag = (TextView) view.findViewById(R.id.jc);
        icon = (ImageView) view.findViewById(R.id.jd);
    }


}
