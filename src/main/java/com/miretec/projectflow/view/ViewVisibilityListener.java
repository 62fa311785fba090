/*
 * Callback with onShow and onHide notifications for visibility changes.
 */
package com.miretec.projectflow.view;

public interface ViewVisibilityListener {

    void onShow();

    void onHide();
}
