/*
 * Click listener that holds one activity and one banner tip event. On each click it hands both,
 * with the clicked view, to the activity's openBannerMessage.
 */
package com.miretec.projectflow.activity;

import android.view.View;

import com.miretec.projectflow.socket.eventbus.ShowBannerTipEvent;

final class BannerTipClickListener implements View.OnClickListener {
  private final FlowActivity activity;

  private final ShowBannerTipEvent event;

  private BannerTipClickListener(FlowActivity activity, ShowBannerTipEvent event) {
    this.activity = activity;
    this.event = event;
  }

  /**
   * Each call builds a new listener bound to its own event.
   */
  public static View.OnClickListener create(FlowActivity activity, ShowBannerTipEvent event) {
    return new BannerTipClickListener(activity, event);
  }

  @Override
  public void onClick(View view) {
    activity.openBannerMessage(event, view);
  }
}
