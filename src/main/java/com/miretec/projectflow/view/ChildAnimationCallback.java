package com.miretec.projectflow.view;

/**
 * Told by InputEva when its input panel shows or hides, so the host can dim or restore what lies
 * behind it.
 */
public interface ChildAnimationCallback {
    void onShow();

    void onHide();
}
