/*
 * Fills DianPingListNewActivity's shop list, query label, two card buttons and two plain views,
 * and wires list item clicks to dpShopItemClick and the buttons to cancel and sendCard.
 * ButterKnife.bind in the activity's onCreate finds this class by its name, so a missing id or a
 * mismatched type throws during that call.
 */
package com.miretec.projectflow.widget.dpshop.activity;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.miretec.projectflow.R;

public class DianPingListNewActivity$$ViewBinder<T extends DianPingListNewActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.la, "field 'lv_dp_shop' and method 'dpShopItemClick'");
    // The item-click listener is an anonymous class that captures target and, unlike the two
    // buttons below, is not debounced.
    target.lv_dp_shop = finder.castView(view, R.id.la, "field 'lv_dp_shop'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.dpShopItemClick(parent, itemView, position, id);
      }
    });
    view = finder.findRequiredView(source, R.id.l9, "field 'tv_dp_semantics_word'");
    target.tv_dp_semantics_word = finder.castView(view, R.id.l9, "field 'tv_dp_semantics_word'");
    view = finder.findRequiredView(source, R.id.le, "field 'iv_card_cancel' and method 'cancel'");
    target.iv_card_cancel = finder.castView(view, R.id.le, "field 'iv_card_cancel'");
    // Both card buttons use ButterKnife's debouncing base class, which filters rapid repeat taps
    // before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.cancel();
      }
    });
    view = finder.findRequiredView(source, R.id.lg, "field 'iv_send_card' and method 'sendCard'");
    target.iv_send_card = finder.castView(view, R.id.lg, "field 'iv_send_card'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.sendCard();
      }
    });
    view = finder.findRequiredView(source, R.id.lb, "field 'top_cover'");
    target.top_cover = view;
    view = finder.findRequiredView(source, R.id.lh, "field 'dp_indicator'");
    target.dp_indicator = view;
  }

  /**
   * Only the six fields are cleared; the anonymous listeners stay on the views and keep the target
   * reachable.
   */
  @Override public void unbind(T target) {
    target.lv_dp_shop = null;
    target.tv_dp_semantics_word = null;
    target.iv_card_cancel = null;
    target.iv_send_card = null;
    target.top_cover = null;
    target.dp_indicator = null;
  }
}
