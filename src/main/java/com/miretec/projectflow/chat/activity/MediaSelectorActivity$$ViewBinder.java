/*
 * Binds MediaSelectorActivity's views into its eight fields and attaches its click listeners. The
 * send image and folder label are each looked up once and used both as a field and as a click
 * target. The cancel and camera views are looked up only to receive listeners whose binding labels
 * name onClickCancel and onClickCamera. Every lookup is required, so a missing id in the layout
 * fails the bind.
 */
package com.miretec.projectflow.chat.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.miretec.projectflow.R;

public class MediaSelectorActivity$$ViewBinder<T extends MediaSelectorActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // A single lookup serves both the field cast and the listener below.
    view = finder.findRequiredView(source, R.id.ej, "field 'iv_send_pic' and method 'onClickSendPic'");
    target.iv_send_pic = finder.castView(view, R.id.ej, "field 'iv_send_pic'");
    view.setOnClickListener(new MediaSelectorSendClickListener(this, target));
    target.gv_all_pics = finder.castView(finder.findRequiredView(source, R.id.di, "field 'gv_all_pics'"), R.id.di, "field 'gv_all_pics'");
    target.rv_selected_pics = finder.castView(finder.findRequiredView(source, R.id.ee, "field 'rv_selected_pics'"), R.id.ee, "field 'rv_selected_pics'");
    target.rl_selected_pics = finder.castView(finder.findRequiredView(source, R.id.ed, "field 'rl_selected_pics'"), R.id.ed, "field 'rl_selected_pics'");
    target.rl_send_pic = finder.castView(finder.findRequiredView(source, R.id.ei, "field 'rl_send_pic'"), R.id.ei, "field 'rl_send_pic'");
    target.ll_bottom_bar = finder.castView(finder.findRequiredView(source, R.id.ef, "field 'll_bottom_bar'"), R.id.ef, "field 'll_bottom_bar'");
    // Same pattern: the folder label is a field and also opens the folder chooser.
    view = finder.findRequiredView(source, R.id.kb, "field 'tv_choose_folder' and method 'onClickChooseFolder'");
    target.tv_choose_folder = finder.castView(view, R.id.kb, "field 'tv_choose_folder'");
    view.setOnClickListener(new MediaSelectorFolderClickListener(this, target));
    target.empty = finder.castView(finder.findRequiredView(source, R.id.dj, "field 'empty'"), R.id.dj, "field 'empty'");
    // A click-only view, so it is not stored in a field.
    view = (View) finder.findRequiredView(source, R.id.e_, "method 'onClickCancel'");
    view.setOnClickListener(new MediaSelectorCancelClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.eg, "method 'onClickCamera'");
    view.setOnClickListener(new MediaSelectorCameraClickListener(this, target));
  }

  /**
   * unbind nulls the eight fields but leaves the listeners on their views.
   */
  @Override public void unbind(T target) {
    target.iv_send_pic = null;
    target.gv_all_pics = null;
    target.rv_selected_pics = null;
    target.rl_selected_pics = null;
    target.rl_send_pic = null;
    target.ll_bottom_bar = null;
    target.tv_choose_folder = null;
    target.empty = null;
  }
}
