/*
 * Click handler for the list activity that finishes it when the view with id ex is clicked and
 * ignores every other view.
 */
package com.miretec.projectflow.widget.map.loactionModule;

import android.view.View;

import com.miretec.projectflow.R;

class ListClickListener implements View.OnClickListener {
  final LocationListActivity activity;

  ListClickListener(LocationListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.ex:
        activity.finish();
        break;
      default:
        break;
    }
  }
}
