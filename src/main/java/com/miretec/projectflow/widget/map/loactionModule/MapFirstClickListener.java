/*
 * Button handler on TestLocationModule that asks its LocationJsBridge for page 2, the list screen
 * launched with location_type true.
 */
package com.miretec.projectflow.widget.map.loactionModule;

import android.view.View;

/**
 * <pre>
 *     desc  :  地图先行
 * </pre>
 */
class MapFirstClickListener implements View.OnClickListener {
    final TestLocationModule activity;

    MapFirstClickListener(TestLocationModule activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.jsBridge.launchPage(2);
    }
}
