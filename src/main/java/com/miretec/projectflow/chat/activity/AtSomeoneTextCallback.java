/*
 * TextCallback that passes each string straight to AtSomeoneActivity.onText, unlike the query
 * callback, which targets onQuery; instances are built only through create.
 */
package com.miretec.projectflow.chat.activity;

import com.miretec.projectflow.view.TextCallback;

final class AtSomeoneTextCallback implements TextCallback {
    private final AtSomeoneActivity activity;

    private AtSomeoneTextCallback(AtSomeoneActivity activity) {
        this.activity = activity;
    }

    public static TextCallback create(AtSomeoneActivity activity) {
        return new AtSomeoneTextCallback(activity);
    }

    @Override
    public void onText(String s) {
        activity.onText(s);
    }
}
