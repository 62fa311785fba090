/*
 * Forwards a debounced click on llLocation, where DPDetailActivity$$ViewBinder installs it, to
 * DPDetailActivity.clickLocation, which passes the shop record to IntentLauncher.navigateToShop.
 */
package com.miretec.projectflow.widget.dpshop.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LocationClickListener extends DebouncingOnClickListener {
  final DPDetailActivity$$ViewBinder binder;
  final DPDetailActivity activity;

  LocationClickListener(DPDetailActivity$$ViewBinder binder, DPDetailActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.clickLocation();
  }
}
