/*
 * Callback delivering a result string through onText.
 */
package com.miretec.projectflow.view;

public interface TextCallback {
    void onText(String result);
}
