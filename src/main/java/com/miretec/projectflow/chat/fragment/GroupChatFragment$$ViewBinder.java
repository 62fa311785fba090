/*
 * Binds the rank-strip views of GroupChatFragment on top of the base chat binder, and releases
 * them again. bind calls the base binder first so the inherited fields exist, then looks up each
 * required view by ID and casts it into the matching field; ButterKnife's findRequiredView throws
 * if the layout lacks the view. unbind clears the base fields first, then the same eight fields.
 */
package com.miretec.projectflow.chat.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miretec.projectflow.R;

public class GroupChatFragment$$ViewBinder<T extends GroupChatFragment> extends BaseChatFragment$$ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base fields must be bound before this subclass adds its own; the string labels name the
    // field in ButterKnife's error message.
    super.bind(finder, target,source);
    View view;
    view = finder.findRequiredView(source, R.id.oe, "field 'tv_rank'");
   target.tv_rank = finder.castView(view, R.id.oe, "field 'tv_rank'");
      view = finder.findRequiredView(source, R.id.o_, "field 'll_rank'");
      target.ll_rank = finder.castView(view, R.id.o_, "field 'll_rank'");

      // Avatar slots and their cover overlays are bound by separate IDs; the fragment pairs them
      // by index later.
      view = finder.findRequiredView(source, R.id.oa, "field 'iv1'");
      target.iv1 = finder.castView(view, R.id.oa, "field 'iv1'");
      view = finder.findRequiredView(source, R.id.ob, "field 'iv2'");
      target.iv2 = finder.castView(view, R.id.ob, "field 'iv2'");
      view = finder.findRequiredView(source, R.id.oc, "field 'iv3'");
      target.iv3 = finder.castView(view, R.id.oc, "field 'iv3'");
      view = finder.findRequiredView(source, R.id.of, "field 'iv1_cover'");
      target.iv1_cover = finder.castView(view, R.id.of, "field 'iv1_cover'");
      view = finder.findRequiredView(source, R.id.og, "field 'iv2_cover'");
      target.iv2_cover = finder.castView(view, R.id.og, "field 'iv2_cover'");
      view = finder.findRequiredView(source, R.id.oh, "field 'iv3_cover'");
      target.iv3_cover = finder.castView(view, R.id.oh, "field 'iv3_cover'");


  }

  /**
   * Nulling the fields stops the fragment from holding views after its view hierarchy is gone.
   */
  @Override public void unbind(T target) {
      super.unbind(target);
    target.tv_rank = null;
     target.ll_rank = null;

      target.iv1 = null;
      target.iv2 = null;
      target.iv3 = null;
      target.iv1_cover = null;
      target.iv2_cover = null;
      target.iv3_cover = null;
  }
}
