/*
 * Fills DPDetailActivity's view fields and click handlers from its inflated layout, and clears the
 * fields again. ButterKnife.bind in the activity's onCreate finds this class by its $$ViewBinder
 * name and calls bind with the activity as both target and view source. Each view is looked up by
 * id and cast to its field's type. Seven of the views also get a listener object from this package
 * that holds the binder and the target and calls one of the activity's handlers.
 */
package com.miretec.projectflow.widget.dpshop.activity;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.miretec.projectflow.R;

public class DPDetailActivity$$ViewBinder<T extends DPDetailActivity> implements ViewBinder<T> {
  /**
   * Lookups run in a fixed order and stop at the first failure: findRequiredView throws with the
   * quoted description when an id is missing from the layout, and castView throws when the view
   * does not fit the field's type. A layout edit that drops or retypes one of these views
   * therefore fails inside onCreate.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dn, "field 'viewStatusBar'");
    // viewStatusBar is declared as a plain View, so the found view is stored without a cast.
    target.viewStatusBar = view;
    // One lookup both fills the field and receives the listener; the description names the field
    // and the method, so a failed lookup reports both.
    view = finder.findRequiredView(source, R.id.dp, "field 'tvShopName' and method 'clickShopName'");
    target.tvShopName = finder.castView(view, R.id.dp, "field 'tvShopName'");
    view.setOnClickListener(new ShopNameClickListener(this, target));
    view = finder.findRequiredView(source, R.id.flow_chat_toolbar, "field 'flowChatToolbar'");
    target.flowChatToolbar = finder.castView(view, R.id.flow_chat_toolbar, "field 'flowChatToolbar'");
    view = finder.findRequiredView(source, R.id.dr, "field 'tvShopAddress'");
    target.tvShopAddress = finder.castView(view, R.id.dr, "field 'tvShopAddress'");
    view = finder.findRequiredView(source, R.id.dq, "field 'llLocation' and method 'clickLocation'");
    target.llLocation = finder.castView(view, R.id.dq, "field 'llLocation'");
    view.setOnClickListener(new LocationClickListener(this, target));
    view = finder.findRequiredView(source, R.id.dt, "field 'tvShopTelephone'");
    target.tvShopTelephone = finder.castView(view, R.id.dt, "field 'tvShopTelephone'");
    view = finder.findRequiredView(source, R.id.ds, "field 'llTelephone' and method 'clickPhone'");
    target.llTelephone = finder.castView(view, R.id.ds, "field 'llTelephone'");
    view.setOnClickListener(new PhoneClickListener(this, target));
    view = finder.findRequiredView(source, R.id.dv, "field 'tvUberTaxi'");
    target.tvUberTaxi = finder.castView(view, R.id.dv, "field 'tvUberTaxi'");
    view = finder.findRequiredView(source, R.id.du, "field 'llTaxi' and method 'clickTaxi'");
    target.llTaxi = finder.castView(view, R.id.du, "field 'llTaxi'");
    view.setOnClickListener(new TaxiClickListener(this, target));
    view = finder.findRequiredView(source, R.id.dw, "field 'tvShopGroupBuy'");
    target.tvShopGroupBuy = finder.castView(view, R.id.dw, "field 'tvShopGroupBuy'");
    view = finder.findRequiredView(source, R.id.dx, "field 'lvGroupBuy' and method 'onItemclick'");
    // lvGroupBuy gets an item-click listener rather than a click listener, which needs the
    // AdapterView cast on the raw view; the row position it reports goes straight to onItemclick.
    target.lvGroupBuy = finder.castView(view, R.id.dx, "field 'lvGroupBuy'");
    ((AdapterView<?>) view).setOnItemClickListener(new DealItemClickListener(this, target));
    view = finder.findRequiredView(source, R.id.dz, "field 'ivDpDetailCardCancel' and method 'clickCardCancel'");
    target.ivDpDetailCardCancel = finder.castView(view, R.id.dz, "field 'ivDpDetailCardCancel'");
    view.setOnClickListener(new CardCancelClickListener(this, target));
    view = finder.findRequiredView(source, R.id.dy, "field 'llDpDetailCardCancel'");
    target.llDpDetailCardCancel = finder.castView(view, R.id.dy, "field 'llDpDetailCardCancel'");
    view = finder.findRequiredView(source, R.id.e1, "field 'ivDpDetailSendCard' and method 'clickSendCard'");
    target.ivDpDetailSendCard = finder.castView(view, R.id.e1, "field 'ivDpDetailSendCard'");
    view.setOnClickListener(new SendCardClickListener(this, target));
    view = finder.findRequiredView(source, R.id.e0, "field 'llDpDetailSendCard'");
    target.llDpDetailSendCard = finder.castView(view, R.id.e0, "field 'llDpDetailSendCard'");
    view = finder.findRequiredView(source, R.id.dm, "field 'dpDetailLayout'");
    target.dpDetailLayout = finder.castView(view, R.id.dm, "field 'dpDetailLayout'");
  }

  /**
   * Nulling all 16 fields drops the activity's references to its views; the listeners set in bind
   * stay on the views and still hold the target.
   */
  @Override public void unbind(T target) {
    target.viewStatusBar = null;
    target.tvShopName = null;
    target.flowChatToolbar = null;
    target.tvShopAddress = null;
    target.llLocation = null;
    target.tvShopTelephone = null;
    target.llTelephone = null;
    target.tvUberTaxi = null;
    target.llTaxi = null;
    target.tvShopGroupBuy = null;
    target.lvGroupBuy = null;
    target.ivDpDetailCardCancel = null;
    target.llDpDetailCardCancel = null;
    target.ivDpDetailSendCard = null;
    target.llDpDetailSendCard = null;
    target.dpDetailLayout = null;
  }
}
