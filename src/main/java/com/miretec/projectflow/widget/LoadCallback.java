/*
 * Told whether a callback launch succeeded, failed, or was cancelled by its timeout.
 */
package com.miretec.projectflow.widget;

public interface LoadCallback{

    void onSuccess();

    void onFailure();

    void onCancel();
}
