/*
 * Forwards a debounced click on llTelephone, where DPDetailActivity$$ViewBinder installs it, to
 * DPDetailActivity.clickPhone, which dials the number or offers a choice of numbers.
 */
package com.miretec.projectflow.widget.dpshop.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PhoneClickListener extends DebouncingOnClickListener {
  final DPDetailActivity$$ViewBinder binder;
  final DPDetailActivity activity;

  PhoneClickListener(DPDetailActivity$$ViewBinder binder, DPDetailActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.clickPhone();
  }
}
