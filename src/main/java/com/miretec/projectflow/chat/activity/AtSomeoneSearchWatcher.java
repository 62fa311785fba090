package com.miretec.projectflow.chat.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hands every edit of the member search box to the activity, which filters the list.
 */
class AtSomeoneSearchWatcher implements TextWatcher {
    final AtSomeoneActivity activity;

    AtSomeoneSearchWatcher(AtSomeoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.onSearchTextChanged(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
