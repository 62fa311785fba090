/*
 * Finds a group card's avatar, name, subtitle and icon views once in the constructor by ids jj,
 * jm, jk and jl; a field stays null if the given view lacks that id.
 */
package com.miretec.projectflow.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miretec.projectflow.R;

public class GroupCardViewHolder {
    SimpleDraweeView avatar;
    TextView name, subtitle;
    ImageView icon;

    public GroupCardViewHolder(View view) {
        avatar = (SimpleDraweeView) view.findViewById(R.id.jj);
        name = (TextView) view.findViewById(R.id.jm);
        subtitle = (TextView) view.findViewById(R.id.jk);
        icon = (ImageView) view.findViewById(R.id.jl);
    }
}
