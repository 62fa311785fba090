/*
 * Callback notified when a view is shown or hidden.
 */
package com.miretec.projectflow.view;

public interface ViewStateListener {
    void onShow();

    void onHide();
}
