/*
 * Forwards a debounced click on tvShopName, where DPDetailActivity$$ViewBinder installs it, to
 * DPDetailActivity.clickShopName, which opens the shop's web page built from its id.
 */
package com.miretec.projectflow.widget.dpshop.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShopNameClickListener extends DebouncingOnClickListener {
  final DPDetailActivity$$ViewBinder binder;
  final DPDetailActivity activity;

  ShopNameClickListener(DPDetailActivity$$ViewBinder binder, DPDetailActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.clickShopName();
  }
}
