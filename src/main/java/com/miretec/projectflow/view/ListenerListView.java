package com.miretec.projectflow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * Remembers the direction of the last swipe, which decides whether layout passes keep the list
 * pinned to its end.
 */
public class ListenerListView extends ListView {

    float startY = 0.0f, endY = 0.0f;
    public boolean goDown;
    /**
     * Set by GroupAvatarView when a touch on an avatar in the list is cancelled.
     */
    public boolean actionCancel;

    public ListenerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenerListView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN){
            startY = ev.getY();
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            endY = ev.getY();
            // A finger moving up by more than 50 px sets goDown, and moving down by more than 50
            // px clears it. Smaller moves leave it as it was.
            if (startY - endY > 50) {
                goDown = true;
            } else if (endY - startY > 50) {
                goDown = false;
            }
        }

        return super.onTouchEvent(ev);
    }

    @Override
    protected void layoutChildren() {
        // Always-scroll transcript mode is set only when goDown holds and the last row is
        // visible. Otherwise the mode is normal.
        if (getLastVisiblePosition() == getCount() - 1 && goDown) {
            setTranscriptMode(TRANSCRIPT_MODE_ALWAYS_SCROLL);
        } else {
            setTranscriptMode(TRANSCRIPT_MODE_NORMAL);
        }

        super.layoutChildren();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


}
