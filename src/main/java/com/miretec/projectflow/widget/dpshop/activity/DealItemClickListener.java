/*
 * Forwards an item click on lvGroupBuy, where DPDetailActivity$$ViewBinder installs it, to
 * DPDetailActivity.onItemclick; unlike the button listeners it is not debounced, so every tap
 * reaches the activity.
 */
package com.miretec.projectflow.widget.dpshop.activity;

import android.view.View;
import android.widget.AdapterView;

class DealItemClickListener implements AdapterView.OnItemClickListener {
  final DPDetailActivity$$ViewBinder binder;
  final DPDetailActivity activity;

  DealItemClickListener(DPDetailActivity$$ViewBinder binder, DPDetailActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    activity.onItemclick(parent, view, position, id);
  }
}
