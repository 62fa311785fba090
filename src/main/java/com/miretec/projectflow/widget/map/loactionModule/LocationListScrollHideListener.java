/*
 * Listens to a location list's scroll states and acts only when the list starts a fling, calling
 * back into the owning LocationListActivity and applying UiUtils.setImmersiveMode to it; the
 * activity reference is its only state.
 */
package com.miretec.projectflow.widget.map.loactionModule;

import android.widget.AbsListView;

import com.miretec.projectflow.utils.UiUtils;

/**
 * Only a fling calls showKeyboardOnRoot and refreshes the window; other scroll states are ignored.
 */
class LocationListScrollHideListener implements AbsListView.OnScrollListener {
  final LocationListActivity activity;

  LocationListScrollHideListener(LocationListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    switch (scrollState) {
      case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
        activity.showKeyboardOnRoot();
        UiUtils.setImmersiveMode(activity);
        break;
    }
  }

  /**
   * Scroll positions are not needed here, since only the change of scroll state matters.
   */
  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

  }
}
