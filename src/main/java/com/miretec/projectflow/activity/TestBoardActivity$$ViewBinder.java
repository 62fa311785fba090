/*
 * Connects TestBoardActivity's ten ButterKnife view fields to views found by id, and routes taps
 * on three views to clickCard, clickDock and cancel. unbind clears the fields but leaves the click
 * listeners on the views.
 */
package com.miretec.projectflow.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.miretec.projectflow.R;

public class TestBoardActivity$$ViewBinder<T extends TestBoardActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an exception naming the field if the id is missing, so every listed
    // view must exist in the layout.
    view = finder.findRequiredView(source, R.id.ew, "field 'et_input'");
    target.et_input = finder.castView(view, R.id.ew, "field 'et_input'");
    view = finder.findRequiredView(source, R.id.u7, "field 'test_input_data'");
    target.test_input_data = finder.castView(view, R.id.u7, "field 'test_input_data'");
    view = finder.findRequiredView(source, R.id.u6, "field 'll_activity_rootview'");
    target.ll_activity_rootview = finder.castView(view, R.id.u6, "field 'll_activity_rootview'");
    view = finder.findRequiredView(source, R.id.u8, "field 'll_share_card' and method 'clickCard'");
    target.ll_share_card = finder.castView(view, R.id.u8, "field 'll_share_card'");
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap on the card runs clickCard once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.clickCard();
      }
    });
    view = finder.findRequiredView(source, R.id.u9, "field 'iv_test_icon'");
    target.iv_test_icon = finder.castView(view, R.id.u9, "field 'iv_test_icon'");
    // The same view is stored in iv_dock and also wired to clickDock.
    view = finder.findRequiredView(source, R.id.ub, "field 'iv_dock' and method 'clickDock'");
    target.iv_dock = finder.castView(view, R.id.ub, "field 'iv_dock'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.clickDock();
      }
    });
    view = finder.findRequiredView(source, R.id.u_, "field 'tv_test_title'");
    target.tv_test_title = finder.castView(view, R.id.u_, "field 'tv_test_title'");
    view = finder.findRequiredView(source, R.id.ua, "field 'tv_test_subtitle'");
    target.tv_test_subtitle = finder.castView(view, R.id.ua, "field 'tv_test_subtitle'");
    view = finder.findRequiredView(source, R.id.ue, "field 'tv_data_persistent'");
    target.tv_data_persistent = finder.castView(view, R.id.ue, "field 'tv_data_persistent'");
    view = finder.findRequiredView(source, R.id.uc, "field 'tv_dock'");
    target.tv_dock = finder.castView(view, R.id.uc, "field 'tv_dock'");
    // This view gets only a listener calling cancel, so it has no field and nothing for unbind to
    // clear.
    view = finder.findRequiredView(source, R.id.uf, "method 'cancel'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.cancel();
      }
    });
  }

  /**
   * Clears the ten fields so the activity stops referencing its views; listeners set in bind stay
   * on the views.
   */
  @Override public void unbind(T target) {
    target.et_input = null;
    target.test_input_data = null;
    target.ll_activity_rootview = null;
    target.ll_share_card = null;
    target.iv_test_icon = null;
    target.iv_dock = null;
    target.tv_test_title = null;
    target.tv_test_subtitle = null;
    target.tv_data_persistent = null;
    target.tv_dock = null;
  }
}
