/*
 * Shared, stateless touch listener for the group-name edit panel; it delegates to
 * consumeGroupNameTouch, which consumes every event, so touches don't pass through the panel to
 * the views behind it.
 */
package com.miretec.projectflow.chat.activity;

import android.view.MotionEvent;
import android.view.View;

final class GroupNameEditTouchListener implements View.OnTouchListener {
    private static final GroupNameEditTouchListener INSTANCE = new GroupNameEditTouchListener();

    private GroupNameEditTouchListener() {
        super();
    }

    public static View.OnTouchListener getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return GroupSetItemClickListener.consumeGroupNameTouch(view, event);
    }
}
