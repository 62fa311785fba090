/*
 * Forwards a debounced click on ivDpDetailSendCard, where DPDetailActivity$$ViewBinder installs
 * it, to DPDetailActivity.clickSendCard, which sends the shop card through CardMessageSender.
 */
package com.miretec.projectflow.widget.dpshop.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SendCardClickListener extends DebouncingOnClickListener {
  final DPDetailActivity$$ViewBinder binder;
  final DPDetailActivity activity;

  SendCardClickListener(DPDetailActivity$$ViewBinder binder, DPDetailActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.clickSendCard();
  }
}
