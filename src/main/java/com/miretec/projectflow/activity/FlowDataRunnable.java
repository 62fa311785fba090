/*
 * Runnable that keeps one group member and its activity from creation. When run, it asks the
 * activity to insert a mention of that member, so the insertion can happen later.
 */
package com.miretec.projectflow.activity;

import com.miretec.projectflow.model.GroupMember;

final class FlowDataRunnable implements Runnable {
  private final FlowActivity activity;

  private final GroupMember item;

  private FlowDataRunnable(FlowActivity activity, GroupMember item) {
    this.activity = activity;
    this.item = item;
  }

  public static Runnable create(FlowActivity activity, GroupMember item) {
    return new FlowDataRunnable(activity, item);
  }

  @Override
  public void run() {
    activity.insertMention(item);
  }
}
