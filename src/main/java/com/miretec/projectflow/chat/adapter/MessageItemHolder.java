/*
 * Public view slots for a list row; the view constructor fills only the photo, name, time and icon
 * fields by id, and every other field stays null until a caller assigns it.
 */
package com.miretec.projectflow.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miretec.projectflow.R;

/**
 * Holds the views of a list row.
 */
public class MessageItemHolder {
    public SimpleDraweeView avatarView;
    public TextView countView;
    public TextView subtitleView;
    public TextView extraView;
    public LinearLayout actionRow;
    public boolean showAvatar = true;
    public SimpleDraweeView photoView;
    public TextView nameView;
    public TextView timeView;
    public TextView contentView;
    public ImageView iconView;
    public TextView badgeView;
    public TextView dateView;
    public ImageView bubbleIcon;
    public ImageView statusIcon;
    public SimpleDraweeView thumbView;

    public ImageView arrowIcon;
    public View divider;

    /**
     * The only package-private field, so code outside this package cannot set it.
     */
    RelativeLayout rootLayout;


    public MessageItemHolder(View view) {
        photoView = (SimpleDraweeView) view.findViewById(R.id.q3);
        nameView = (TextView) view.findViewById(R.id.jb);
        timeView = (TextView) view.findViewById(R.id.q6);
        iconView = (ImageView) view.findViewById(R.id.qc);
    }

    /**
     * Leaves every view field null; the caller must set each one before use.
     */
    public MessageItemHolder() {

    }
}
