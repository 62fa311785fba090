/*
 * Callback for button clicks, long clicks and item clicks, each identified by list position.
 */
package com.miretec.projectflow.chat.adapter;

import android.view.View;

public interface MessageButtonListener {
    void onButtonClick(int position, View view);
    void onButtonLongClick(int position,View view);
    void onItemClick(int position);
}
