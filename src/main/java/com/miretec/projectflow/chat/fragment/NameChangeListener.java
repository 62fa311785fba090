/*
 * Receives the new name after a rename has been stored locally.
 */
package com.miretec.projectflow.chat.fragment;

public interface NameChangeListener {

    void onNameChanged(String newName);
}
