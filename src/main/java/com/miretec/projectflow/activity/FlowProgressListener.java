/*
 * Adapts the KeyboardHeightCallback interface to one activity: a listener built by the factory
 * passes each reported height straight through, without change or filtering.
 */
package com.miretec.projectflow.activity;

import com.miretec.projectflow.utils.KeyboardHeightCallback;

/**
 * Forwards keyboard height changes, in the callback's units, to applyInputMode.
 */
final class FlowProgressListener implements KeyboardHeightCallback {
  private final FlowActivity activity;

  private FlowProgressListener(FlowActivity activity) {
    this.activity = activity;
  }

  public static KeyboardHeightCallback create(FlowActivity activity) {
    return new FlowProgressListener(activity);
  }

  @Override
  public void onHeightChanged(int height) {
    activity.applyInputMode(height);
  }
}
