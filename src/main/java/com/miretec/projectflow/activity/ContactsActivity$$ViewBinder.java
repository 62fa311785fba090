/*
 * Binds ContactsActivity's widget fields to the views in its layout and releases them again. bind
 * looks up each view by resource id in the given source and casts it to the field's declared type.
 * unbind sets the same fields back to null. bind must run before the activity reads any of these
 * fields, and unbind after the activity has finished using them.
 */
package com.miretec.projectflow.activity;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.miretec.projectflow.R;

/**
 * The bound T extends ContactsActivity, so one binder also serves subclasses, and every field it
 * writes must stay non-private on the activity.
 */
public class ContactsActivity$$ViewBinder<T extends ContactsActivity>
        implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        target.et_eva_fri_search = finder.castView((android.view.View) finder.findRequiredView(source, R.id.jz, "field 'et_eva_fri_search'"), R.id.jz, "field 'et_eva_fri_search'");
        target.tv_eva_fri_search_cancel = finder.castView((android.view.View) finder.findRequiredView(source, R.id.jy, "field 'tv_eva_fri_search_cancel'"), R.id.jy, "field 'tv_eva_fri_search_cancel'");
        target.tv_switch_group = finder.castView((android.view.View) finder.findRequiredView(source, R.id.nd, "field 'tv_switch_group'"), R.id.nd, "field 'tv_switch_group'");
        target.rl_switch_group = finder.castView((android.view.View) finder.findRequiredView(source, R.id.nb, "field 'rl_switch_group'"), R.id.nb, "field 'rl_switch_group'");
        target.rl_all_friend_part = finder.castView((android.view.View) finder.findRequiredView(source, R.id.js, "field 'rl_all_friend_part'"), R.id.js, "field 'rl_all_friend_part'");
        target.lv_all_friend = finder.castView((android.view.View) finder.findRequiredView(source, R.id.ne, "field 'lv_all_friend'"), R.id.ne, "field 'lv_all_friend'");
        target.pb_all_friends_loading = finder.castView((android.view.View) finder.findRequiredView(source, R.id.k9, "field 'pb_all_friends_loading'"), R.id.k9, "field 'pb_all_friends_loading'");
        target.iv_switch_group = finder.castView((android.view.View) finder.findRequiredView(source, R.id.nc, "field 'iv_switch_group'"), R.id.nc, "field 'iv_switch_group'");
        target.iv_eva_fri_cancel = finder.castView((android.view.View) finder.findRequiredView(source, R.id.k7, "field 'iv_eva_fri_cancel'"), R.id.k7, "field 'iv_eva_fri_cancel'");
        target.iv_build_group = finder.castView((android.view.View) finder.findRequiredView(source, R.id.nf, "field 'iv_build_group'"), R.id.nf, "field 'iv_build_group'");
        // The sidebar is bound last, but no field here depends on another, so the order of these
        // assignments does not matter.
        target.sidebar = finder.castView((android.view.View) finder.findRequiredView(source, R.id.dh, "field 'sidebar'"), R.id.dh, "field 'sidebar'");
    }

    @Override
    public void unbind(T target) {
        target.et_eva_fri_search = null;
        target.tv_eva_fri_search_cancel = null;
        target.tv_switch_group = null;
        target.rl_switch_group = null;
        target.rl_all_friend_part = null;
        target.lv_all_friend = null;
        target.pb_all_friends_loading = null;
        target.iv_switch_group = null;
        target.iv_eva_fri_cancel = null;
        target.iv_build_group = null;
        target.sidebar = null;
    }
}
