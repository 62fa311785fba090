/*
 * Attaches each view field of a ChooseFriendActivity to its view in the layout and later detaches
 * them. bind looks up every id in the given source through the Finder, which throws if a view is
 * missing, then casts the view to the field's type. unbind sets the same sixteen fields back to
 * null. Both methods touch the fields in the same order, so a field added to one method needs a
 * matching line in the other.
 */
package com.miretec.projectflow.chat.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.miretec.projectflow.R;

/**
 * T is bounded by ChooseFriendActivity so bind can assign the fields directly, including
 * package-private ones such as ll_left_side, since both classes share a package.
 */
public class ChooseFriendActivity$$ViewBinder<T extends ChooseFriendActivity> implements ViewBinder<T> {
  /**
   * The quoted field name passed with each id appears only in the error message raised when that
   * view is absent or has the wrong type.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each castView works on the view found just before it.
    View view;
    view = finder.findRequiredView(source, R.id.k6, "field 'lv_new_friend'");
    target.lv_new_friend = finder.castView(view, R.id.k6, "field 'lv_new_friend'");
    view = finder.findRequiredView(source, R.id.k2, "field 'lv_choose_friend'");
    target.lv_choose_friend = finder.castView(view, R.id.k2, "field 'lv_choose_friend'");
    view = finder.findRequiredView(source, R.id.k7, "field 'iv_eva_fri_cancel'");
    target.iv_eva_fri_cancel = finder.castView(view, R.id.k7, "field 'iv_eva_fri_cancel'");
    view = finder.findRequiredView(source, R.id.k3, "field 'iv_divider'");
    target.iv_divider = finder.castView(view, R.id.k3, "field 'iv_divider'");
    view = finder.findRequiredView(source, R.id.k8, "field 'iv_build_group'");
    target.iv_build_group = finder.castView(view, R.id.k8, "field 'iv_build_group'");
    view = finder.findRequiredView(source, R.id.kc, "field 'tv_contact_name'");
    target.tv_contact_name = finder.castView(view, R.id.kc, "field 'tv_contact_name'");
    view = finder.findRequiredView(source, R.id.jy, "field 'tv_eva_fri_search_cancel'");
    target.tv_eva_fri_search_cancel = finder.castView(view, R.id.jy, "field 'tv_eva_fri_search_cancel'");
    view = finder.findRequiredView(source, R.id.k_, "field 'rl_edit_group_name'");
    target.rl_edit_group_name = finder.castView(view, R.id.k_, "field 'rl_edit_group_name'");
    view = finder.findRequiredView(source, R.id.jr, "field 'rl_activity_rootview'");
    target.rl_activity_rootview = finder.castView(view, R.id.jr, "field 'rl_activity_rootview'");
    view = finder.findRequiredView(source, R.id.k4, "field 'll_new_friend_part'");
    target.ll_new_friend_part = finder.castView(view, R.id.k4, "field 'll_new_friend_part'");
    view = finder.findRequiredView(source, R.id.k1, "field 'll_left_side'");
    target.ll_left_side = finder.castView(view, R.id.k1, "field 'll_left_side'");
    view = finder.findRequiredView(source, R.id.k5, "field 'll_new_friend'");
    target.ll_new_friend = finder.castView(view, R.id.k5, "field 'll_new_friend'");
    view = finder.findRequiredView(source, R.id.k0, "field 'll_friend_list'");
    target.ll_friend_list = finder.castView(view, R.id.k0, "field 'll_friend_list'");
    view = finder.findRequiredView(source, R.id.ka, "field 'et_group_name'");
    target.et_group_name = finder.castView(view, R.id.ka, "field 'et_group_name'");
    view = finder.findRequiredView(source, R.id.jz, "field 'et_eva_fri_search'");
    target.et_eva_fri_search = finder.castView(view, R.id.jz, "field 'et_eva_fri_search'");
    view = finder.findRequiredView(source, R.id.dh, "field 'sidebar'");
    target.sidebar = finder.castView(view, R.id.dh, "field 'sidebar'");
  }

  /**
   * After this runs the activity's view fields are null, so any code touching them must not run
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.lv_new_friend = null;
    target.lv_choose_friend = null;
    target.iv_eva_fri_cancel = null;
    target.iv_divider = null;
    target.iv_build_group = null;
    target.tv_contact_name = null;
    target.tv_eva_fri_search_cancel = null;
    target.rl_edit_group_name = null;
    target.rl_activity_rootview = null;
    target.ll_new_friend_part = null;
    target.ll_left_side = null;
    target.ll_new_friend = null;
    target.ll_friend_list = null;
    target.et_group_name = null;
    target.et_eva_fri_search = null;
    target.sidebar = null;
  }
}
