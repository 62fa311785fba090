/*
 * Runnable that captures a list position and a ListView when created. When run, it passes both to
 * FlowActivity's static clearItemAnimations, so the work can run later with the values fixed at
 * creation.
 */
package com.miretec.projectflow.activity;

import android.widget.ListView;

final class ClearItemAnimationsRunnable implements Runnable {
  private final int position;

  private final ListView list;

  private ClearItemAnimationsRunnable(int position, ListView list) {
    this.position = position;
    this.list = list;
  }

  public static Runnable create(int position, ListView list) {
    return new ClearItemAnimationsRunnable(position, list);
  }

  @Override
  public void run() {
    FlowActivity.clearItemAnimations(position, list);
  }
}
