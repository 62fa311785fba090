/*
 * Button handler on TestLocationModule that asks its LocationJsBridge for page 4, the list screen
 * started with location_type false.
 */
package com.miretec.projectflow.widget.map.loactionModule;

import android.view.View;

/**
 * <pre>
 *     desc  : 列表先行
 * </pre>
 */
class ListFirstClickListener implements View.OnClickListener {
    final TestLocationModule activity;

    ListFirstClickListener(TestLocationModule activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.jsBridge.launchPage(4);
    }
}
