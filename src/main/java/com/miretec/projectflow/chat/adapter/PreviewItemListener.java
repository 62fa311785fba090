/*
 * Callback told which selected path was tapped and at what index.
 */
package com.miretec.projectflow.chat.adapter;

public interface PreviewItemListener {
    void onItemClick(String path, int position);
}
