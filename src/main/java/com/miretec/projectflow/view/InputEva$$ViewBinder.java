/*
 * Binds the six view fields of InputEva to views looked up by id in the given source, and clears
 * them again in unbind. findRequiredView makes each view mandatory and uses the quoted field name
 * in its error when an id is absent. castView converts each view to its field's declared type.
 */
package com.miretec.projectflow.view;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.miretec.projectflow.R;

public class InputEva$$ViewBinder<T extends InputEva> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, T target, Object source) {
    target.input_eva_container = finder.castView((View) finder.findRequiredView(source, R.id.si, "field 'input_eva_container'"), R.id.si, "field 'input_eva_container'");
    target.editText = finder.castView((View) finder.findRequiredView(source, R.id.sk, "field 'editText'"), R.id.sk, "field 'editText'");
    target.iv_qrcode = finder.castView((View) finder.findRequiredView(source, R.id.sl, "field 'iv_qrcode'"), R.id.sl, "field 'iv_qrcode'");
    target.tv_next_step = finder.castView((View) finder.findRequiredView(source, R.id.sm, "field 'tv_next_step'"), R.id.sm, "field 'tv_next_step'");
    target.tv_toEVA = finder.castView((View) finder.findRequiredView(source, R.id.sj, "field 'tv_toEVA'"), R.id.sj, "field 'tv_toEVA'");
    target.chatbar = finder.castView((View) finder.findRequiredView(source, R.id.s9, "field 'chatbar'"), R.id.s9, "field 'chatbar'");
  }

  @Override
  public void unbind(T target) {
    // Setting the fields to null releases the views, so the fragment no longer holds them after
    // unbinding.
    target.input_eva_container = null;
    target.editText = null;
    target.iv_qrcode = null;
    target.tv_next_step = null;
    target.tv_toEVA = null;
    target.chatbar = null;
  }
}
