/*
 * A tool entry: icon resource, title, and action run on tap.
 */
package com.zalbenex.emoticon.chatview.chatbox;

public interface ToolItem {
    int getIconRes();
    String getTitle();
    void performAction();
}
