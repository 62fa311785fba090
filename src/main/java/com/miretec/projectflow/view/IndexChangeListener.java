/*
 * Callback reporting a new integer index through onIndexChanged.
 */
package com.miretec.projectflow.view;

public interface IndexChangeListener {
    void onIndexChanged(int i);
}
