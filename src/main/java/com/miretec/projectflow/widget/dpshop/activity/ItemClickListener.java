/*
 * Forwards a tap on a row of the bound adapter view to the list activity's shop item handler.
 */
package com.miretec.projectflow.widget.dpshop.activity;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {

    final DianPingListNewActivity$$ViewBinder binder;
    final DianPingListNewActivity activity;

    ItemClickListener(DianPingListNewActivity$$ViewBinder binder, DianPingListNewActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Parent, view, position and id are passed through exactly as the adapter view reported
        // them.
        activity.dpShopItemClick(parent, view, position, id);
    }
}
