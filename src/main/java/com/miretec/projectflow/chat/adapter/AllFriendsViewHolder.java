/*
 * Holds the row view and looks up its avatar image and two text views once, in the constructor, so
 * an adapter can reuse them instead of searching the view again.
 */
package com.miretec.projectflow.chat.adapter;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miretec.projectflow.R;

public class AllFriendsViewHolder {
    public View itemView;
    public SimpleDraweeView avatar;
    public TextView name;
    public TextView subtitle;

    public AllFriendsViewHolder(View itemView) {
        this.itemView = itemView;
        avatar = (SimpleDraweeView) itemView.findViewById(R.id.je);
        name = (TextView) itemView.findViewById(R.id.jb);
        subtitle = (TextView) itemView.findViewById(R.id.ja);
    }
}
