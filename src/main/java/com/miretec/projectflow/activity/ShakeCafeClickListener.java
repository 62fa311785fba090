/*
 * Forwards each click, with its view, to ShakeActivity.searchCafe. The private constructor means
 * every instance is built through create.
 */
package com.miretec.projectflow.activity;

import android.view.View;

final class ShakeCafeClickListener implements View.OnClickListener {
    private final ShakeActivity activity;

    private ShakeCafeClickListener(ShakeActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ShakeActivity activity) {
        return new ShakeCafeClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.searchCafe(view);
    }
}
