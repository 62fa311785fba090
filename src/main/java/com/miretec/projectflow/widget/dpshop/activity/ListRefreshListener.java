/*
 * Adapts the list activity's shop reload to a completion callback, so that signalling completion
 * triggers a fresh load of shops.
 */
package com.miretec.projectflow.widget.dpshop.activity;

import com.miretec.projectflow.view.CompleteCallback;

final class ListRefreshListener implements CompleteCallback {

    private final DianPingListNewActivity activity;

    private ListRefreshListener(DianPingListNewActivity activity) {
        this.activity = activity;
    }

    public static CompleteCallback create(DianPingListNewActivity activity) {
        return new ListRefreshListener(activity);
    }

    @Override
    public void onComplete() {
        // Runs each time completion is signalled, so repeated signals reload again.
        activity.reloadShops();
    }
}
