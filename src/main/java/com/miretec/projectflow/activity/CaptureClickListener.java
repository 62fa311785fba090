/*
 * The static factory returns the listener as a plain OnClickListener, since the constructor is
 * private; one instance serves one activity.
 */
package com.miretec.projectflow.activity;

import android.view.View;

/**
 * Finishes the activity given at creation on a click.
 */
final class CaptureClickListener implements View.OnClickListener {
  private final CaptureActivity activity;

  private CaptureClickListener(CaptureActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(CaptureActivity activity) {
    return new CaptureClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.finish();
  }
}
