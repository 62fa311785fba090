/*
 * Forwards each click, with its view, to ShakeActivity.searchSubway. The private constructor means
 * every instance is built through create.
 */
package com.miretec.projectflow.activity;

import android.view.View;

final class ShakeSubwayClickListener implements View.OnClickListener {
    private final ShakeActivity activity;

    private ShakeSubwayClickListener(ShakeActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ShakeActivity activity) {
        return new ShakeSubwayClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.searchSubway(view);
    }
}
