/*
 * Callback interface with a single no-argument onComplete notification.
 */
package com.miretec.projectflow.view;

public interface CompleteCallback {
    void onComplete();
}
