/*
 * A WebView subclass whose three constructors each store the given Context, cast it to an Activity
 * and then call an init hook that does nothing yet.
 */
package com.miretec.projectflow.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class FlowWebView extends WebView {

    private Context ctx;
    private Activity activity;

    public FlowWebView(Context context) {
        super(context);
        this.ctx = context;
        // The view must be created with an Activity as its context; any other Context makes this
        // cast throw ClassCastException during construction.
        activity = (Activity) ctx;
        init();
    }

    public FlowWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.ctx = context;
        activity = (Activity) ctx;
        init();
    }

    public FlowWebView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.ctx = context;
        activity = (Activity) ctx;
        init();
    }

    private void init() {
    }
}
