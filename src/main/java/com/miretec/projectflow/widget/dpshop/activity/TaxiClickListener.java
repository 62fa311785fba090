/*
 * Forwards a debounced click on llTaxi, where DPDetailActivity$$ViewBinder installs it, to
 * DPDetailActivity.clickTaxi, which reports a taxi route to the shop's address.
 */
package com.miretec.projectflow.widget.dpshop.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TaxiClickListener extends DebouncingOnClickListener {
  final DPDetailActivity$$ViewBinder binder;
  final DPDetailActivity activity;

  TaxiClickListener(DPDetailActivity$$ViewBinder binder, DPDetailActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.clickTaxi();
  }
}
