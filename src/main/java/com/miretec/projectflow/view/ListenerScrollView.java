/*
 * A scroll view that reports over-scrolls to one listener. It passes a callback whether the
 * vertical scroll was clamped at an edge, along with the scroll offset, and skips any event at
 * offset zero.
 */
package com.miretec.projectflow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ListenerScrollView extends ScrollView {

    private ScrollListener listener;

    public void setScrollListener(ScrollListener listener) {
        this.listener = listener;
    }

    public ListenerScrollView(Context context) {
        super(context);
    }

    public ListenerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (scrollY != 0 && listener != null) {
            listener.onScrollChanged(this, clampedY, scrollY);
        }
    }

}
