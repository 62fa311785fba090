/*
 * Holds the views, colours and adapter callback common to chat message rows. The two-argument
 * constructor binds all annotated fields, including those of the concrete subclass, before the
 * subclass constructor body runs.
 */
package com.miretec.projectflow.chat.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.ButterKnife;

import com.miretec.projectflow.R;
import com.miretec.projectflow.chat.adapter.MessageButtonListener;

/**
 * Abstract base ViewHolder of different type messages of chat page
 */
public abstract class BaseMessageViewHolder {

    @Bind(R.id.qc)
    public ImageView iv_send_state;

    @Bind(R.id.ts)
    public TextView timestamp;

    @Bind(R.id.q5)
    public RelativeLayout rl_timestamp;

    @BindColor(R.color.au)
    int grey;
    @BindColor(R.color.az)
    int flowText;

    /**
     * Receives click and long-click callbacks from subclasses, together with the row position.
     */
    protected MessageButtonListener adapter;
    protected int viewType;

    public View contentView;

    public boolean selected = false;


    public BaseMessageViewHolder() {
    }

    public BaseMessageViewHolder(View v, MessageButtonListener adapter) {
        // Subclass view fields must have no initializers. A field initializer would run after this
        // call and overwrite the view just bound.
        ButterKnife.bind(this, v);
        this.adapter = adapter;
    }

}
