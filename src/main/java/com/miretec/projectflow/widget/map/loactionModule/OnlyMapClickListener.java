/*
 * Button handler on TestLocationModule that asks its LocationJsBridge for page 1, the map screen
 * launched with location_type false.
 */
package com.miretec.projectflow.widget.map.loactionModule;

import android.view.View;

/**
 * <pre>
 *     desc  : 地图模式
 * </pre>
 */
class OnlyMapClickListener implements View.OnClickListener {
    final TestLocationModule activity;

    OnlyMapClickListener(TestLocationModule activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.jsBridge.launchPage(1);
    }
}
