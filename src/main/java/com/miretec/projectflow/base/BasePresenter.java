package com.miretec.projectflow.base;

import android.content.Context;

/**
 * Presenter of one screen: holds the screen's view, which is the activity itself.
 */
public class BasePresenter<V extends ActivityView> {

    public V view;

    public BasePresenter(V view) {
        this.view = view;
    }

    /** The screen as a Context (every view is an activity). */
    public Context getContext() {
        return (Context) view;
    }

    /** Called when the screen is destroyed. */
    public void destroy() {
    }
}
