/*
 * Forwards a debounced click on ivDpDetailCardCancel, where DPDetailActivity$$ViewBinder installs
 * it, to DPDetailActivity.clickCardCancel, which finishes the activity.
 */
package com.miretec.projectflow.widget.dpshop.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CardCancelClickListener extends DebouncingOnClickListener {
  final DPDetailActivity$$ViewBinder binder;
  final DPDetailActivity activity;

  CardCancelClickListener(DPDetailActivity$$ViewBinder binder, DPDetailActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.clickCardCancel();
  }
}
