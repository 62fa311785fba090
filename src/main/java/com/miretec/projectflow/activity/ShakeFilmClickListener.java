/*
 * Forwards each click, with its view, to ShakeActivity.searchFilm. The private constructor means
 * every instance is built through create.
 */
package com.miretec.projectflow.activity;

import android.view.View;

final class ShakeFilmClickListener implements View.OnClickListener {
    private final ShakeActivity activity;

    private ShakeFilmClickListener(ShakeActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ShakeActivity activity) {
        return new ShakeFilmClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.searchFilm(view);
    }
}
