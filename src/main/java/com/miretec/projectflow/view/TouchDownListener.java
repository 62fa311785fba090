/*
 * Receives touch-down events and changes in a boolean add state.
 */
package com.miretec.projectflow.view;

public interface TouchDownListener {
    void onTouchDown();

    void onTouchDownChanged(boolean add);
}
