/*
 * Its implementations here start the card activity on onLaunch and show the error toast on
 * onFallback.
 */
package com.miretec.projectflow.widget;

public interface LaunchCallback {
    void onLaunch();
    void onFallback();
}
