/*
 * Stateless click listener shared as a single instance. Each click passes the clicked view to
 * FlowActivity's static dismissView, so no activity reference is held.
 */
package com.miretec.projectflow.activity;

import android.view.View;

final class FlowDetailClickListener implements View.OnClickListener {
  private static final FlowDetailClickListener INSTANCE = new FlowDetailClickListener();

  private FlowDetailClickListener() {
  }

  public static View.OnClickListener create() {
    return INSTANCE;
  }

  @Override
  public void onClick(View view) {
    FlowActivity.dismissView(view);
  }
}
