/*
 * Binds ShakeActivity's thirteen annotated view fields by id for ButterKnife, and unbind sets
 * every one of them back to null. No click handlers are set here; ShakeActivity attaches its own
 * listeners after binding. The fields it writes are package-private, so this class has to stay in
 * the same package as ShakeActivity.
 */
package com.miretec.projectflow.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.miretec.projectflow.R;

public class ShakeActivity$$ViewBinder<T extends com.miretec.projectflow.activity.ShakeActivity> implements ViewBinder<T> {
  /**
   * Every lookup is required. A missing id stops binding with an exception whose message names the
   * quoted field. castView converts to the field's declared type, so a layout view of another type
   * fails at that point.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lt, "field 'ivShakeScreenLayoutImg'");
    target.ivShakeScreenLayoutImg = finder.castView(view, R.id.lt, "field 'ivShakeScreenLayoutImg'");
    view = finder.findRequiredView(source, R.id.lu, "field 'ivShakeScreenLayoutBg'");
    target.ivShakeScreenLayoutBg = finder.castView(view, R.id.lu, "field 'ivShakeScreenLayoutBg'");
    view = finder.findRequiredView(source, R.id.lv, "field 'shakeChatToolbar'");
    target.shakeChatToolbar = finder.castView(view, R.id.lv, "field 'shakeChatToolbar'");
    view = finder.findRequiredView(source, R.id.lx, "field 'etShakeInput'");
    target.etShakeInput = finder.castView(view, R.id.lx, "field 'etShakeInput'");
    view = finder.findRequiredView(source, R.id.lw, "field 'llShakeSearch'");
    target.llShakeSearch = finder.castView(view, R.id.lw, "field 'llShakeSearch'");
    view = finder.findRequiredView(source, R.id.lz, "field 'tvShakeFilm'");
    target.tvShakeFilm = finder.castView(view, R.id.lz, "field 'tvShakeFilm'");
    view = finder.findRequiredView(source, R.id.m0, "field 'tvShakeGasStation'");
    target.tvShakeGasStation = finder.castView(view, R.id.m0, "field 'tvShakeGasStation'");
    view = finder.findRequiredView(source, R.id.m1, "field 'tvShakeAtm'");
    target.tvShakeAtm = finder.castView(view, R.id.m1, "field 'tvShakeAtm'");
    view = finder.findRequiredView(source, R.id.m2, "field 'tvShakeSubway'");
    target.tvShakeSubway = finder.castView(view, R.id.m2, "field 'tvShakeSubway'");
    view = finder.findRequiredView(source, R.id.m3, "field 'tvShakeCafe'");
    target.tvShakeCafe = finder.castView(view, R.id.m3, "field 'tvShakeCafe'");
    view = finder.findRequiredView(source, R.id.m4, "field 'tvShakeDrugstore'");
    target.tvShakeDrugstore = finder.castView(view, R.id.m4, "field 'tvShakeDrugstore'");
    view = finder.findRequiredView(source, R.id.m5, "field 'llQrcodeRect'");
    target.llQrcodeRect = finder.castView(view, R.id.m5, "field 'llQrcodeRect'");
    view = finder.findRequiredView(source, R.id.ls, "field 'evaShake'");
    target.evaShake = finder.castView(view, R.id.ls, "field 'evaShake'");
  }

  /**
   * Must clear the same set of fields that bind assigns. A field added to bind but not here would
   * keep holding the old view after unbinding.
   */
  @Override public void unbind(T target) {
    target.ivShakeScreenLayoutImg = null;
    target.ivShakeScreenLayoutBg = null;
    target.shakeChatToolbar = null;
    target.etShakeInput = null;
    target.llShakeSearch = null;
    target.tvShakeFilm = null;
    target.tvShakeGasStation = null;
    target.tvShakeAtm = null;
    target.tvShakeSubway = null;
    target.tvShakeCafe = null;
    target.tvShakeDrugstore = null;
    target.llQrcodeRect = null;
    target.evaShake = null;
  }
}
