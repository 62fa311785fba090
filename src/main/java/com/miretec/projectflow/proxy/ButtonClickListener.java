/*
 * Forwards each button click to the activity's location helper, so the location request passes
 * through its proxy and interceptors.
 */
package com.miretec.projectflow.proxy;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {

    final TestActivity activity;

    ButtonClickListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View view) {
        this.activity.locationHelper.requestLocation();
    }
}
