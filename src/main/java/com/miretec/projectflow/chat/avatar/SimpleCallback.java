/*
 * Callback with one no-argument action; AtMentionWatcher fires it when an "@" is typed.
 */
package com.miretec.projectflow.chat.avatar;

public interface SimpleCallback {

    void onAction();
}
