/*
 * Fills the three view fields and two colour fields shared by every message holder. Each subclass
 * binder calls this binder first. The colours are read from the bound source's context through
 * Resources.getColor.
 */
package com.miretec.projectflow.chat.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.miretec.projectflow.R;

public class BaseMessageViewHolder$$ViewBinder<T extends BaseMessageViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.qc, "field 'iv_send_state'");
    target.iv_send_state = finder.castView(view, R.id.qc, "field 'iv_send_state'");
    view = finder.findRequiredView(source, R.id.ts, "field 'timestamp'");
    target.timestamp = finder.castView(view, R.id.ts, "field 'timestamp'");
    view = finder.findRequiredView(source, R.id.q5, "field 'rl_timestamp'");
    target.rl_timestamp = finder.castView(view, R.id.q5, "field 'rl_timestamp'");
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    // unbind below resets only the view fields; grey and flowText are plain ints and keep their
    // values.
    target.grey = res.getColor(R.color.au);
    target.flowText = res.getColor(R.color.az);
  }

  @Override public void unbind(T target) {
    target.iv_send_state = null;
    target.timestamp = null;
    target.rl_timestamp = null;
  }
}
