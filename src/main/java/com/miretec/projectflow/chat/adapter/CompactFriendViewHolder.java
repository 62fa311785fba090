/*
 * Looks up a row's avatar and name views once at construction; the fields are package-private, so
 * only code in this package reads them.
 */
package com.miretec.projectflow.chat.adapter;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miretec.projectflow.R;

public class CompactFriendViewHolder {
    SimpleDraweeView avatar;
    TextView name;

    public CompactFriendViewHolder(View itemView) {
        avatar = (SimpleDraweeView) itemView.findViewById(R.id.je);
        name = (TextView) itemView.findViewById(R.id.jb);
    }
}
