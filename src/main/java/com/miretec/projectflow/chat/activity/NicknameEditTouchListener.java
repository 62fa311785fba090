/*
 * Shared, stateless touch listener for the nickname edit panel; it delegates to
 * consumeNicknameTouch, which consumes every event, so touches don't reach the views behind the
 * panel.
 */
package com.miretec.projectflow.chat.activity;

import android.view.MotionEvent;
import android.view.View;

final class NicknameEditTouchListener implements View.OnTouchListener {
    private static final NicknameEditTouchListener INSTANCE = new NicknameEditTouchListener();

    private NicknameEditTouchListener() {
        super();
    }

    public static View.OnTouchListener getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return GroupSetItemClickListener.consumeNicknameTouch(view, event);
    }
}
