/*
 * Exposes the deal activity's back handler as a plain click listener, which can be built only
 * through the static factory.
 */
package com.miretec.projectflow.widget.dpshop.activity;

import android.view.View;

final class DealClickListener implements View.OnClickListener {

    private final DianPingDealActivity activity;

    private DealClickListener(DianPingDealActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(DianPingDealActivity activity) {
        return new DealClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        // The clicked view is passed on unchanged.
        activity.onBackClicked(v);
    }
}
