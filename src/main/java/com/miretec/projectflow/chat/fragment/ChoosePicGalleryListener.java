package com.miretec.projectflow.chat.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler that calls choosePicByGallery on the bound fragment. Rapid repeat clicks
 * are dropped.
 */
class ChoosePicGalleryListener extends DebouncingOnClickListener {
  final ChoosePicFragment$$ViewBinder binder;

  final ChoosePicFragment target;

  ChoosePicGalleryListener (ChoosePicFragment$$ViewBinder binder, ChoosePicFragment target) {
    super();
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View p0) {
    target.choosePicByGallery();
  }
}
