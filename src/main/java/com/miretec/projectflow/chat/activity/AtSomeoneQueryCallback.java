/*
 * TextCallback that relays each string it receives to AtSomeoneActivity.onQuery; the constructor
 * is private, so instances come only from the static create factory.
 */
package com.miretec.projectflow.chat.activity;

import com.miretec.projectflow.view.TextCallback;

final class AtSomeoneQueryCallback implements TextCallback {
    private final AtSomeoneActivity activity;

    private AtSomeoneQueryCallback(AtSomeoneActivity activity) {
        this.activity = activity;
    }

    public static TextCallback create(AtSomeoneActivity activity) {
        return new AtSomeoneQueryCallback(activity);
    }

    @Override
    public void onText(String s) {
        activity.onQuery(s);
    }
}
