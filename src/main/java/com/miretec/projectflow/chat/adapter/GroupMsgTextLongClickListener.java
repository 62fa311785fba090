/*
 * Long-click listener for a message's text: it stores a position and a text view, then hands the
 * position, the stored text view and the pressed view to GroupMsgAdapter._lambda$getView$71,
 * returning that result to mark the event consumed or not.
 */
package com.miretec.projectflow.chat.adapter;

import android.view.View;

final class GroupMsgTextLongClickListener implements View.OnLongClickListener {
    private final GroupMsgAdapter adapter;
    private final int position;
    private final View view;

    private GroupMsgTextLongClickListener(GroupMsgAdapter adapter, int position, View textView) {
        this.adapter = adapter;
        this.position = position;
        this.view = textView;
    }

    public static View.OnLongClickListener create(GroupMsgAdapter adapter, int position, View textView) {
        return new GroupMsgTextLongClickListener(adapter, position, textView);
    }

    @Override
    public boolean onLongClick(View view) {
        return adapter._lambda$getView$71(position, this.view, view);
    }
}
