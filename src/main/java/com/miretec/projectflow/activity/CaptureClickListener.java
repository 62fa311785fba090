package com.miretec.projectflow.activity;

import android.view.View;

/**
 * Forwards clicks to CaptureActivity.onCaptureClick, carrying the activity given at creation.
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
    CaptureActivity.onCaptureClick(activity, view);
  }
}
