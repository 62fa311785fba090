package com.miretec.projectflow.view;

/**
 * Told by ListenerScrollView of each non-zero vertical over-scroll; clampedY is true at an edge.
 */
public interface ScrollListener {
    void onScrollChanged(ListenerScrollView view, boolean clampedY, int scrollY);
}
