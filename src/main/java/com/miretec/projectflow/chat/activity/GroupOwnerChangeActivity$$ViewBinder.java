/*
 * Binds GroupOwnerChangeActivity to its layout. bind finds each required view in source, casts it
 * into the target's public field, and attaches click listeners that hold both this binder and the
 * target. unbind clears the same six fields so the activity stops holding the views.
 */
package com.miretec.projectflow.chat.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.miretec.projectflow.R;

public class GroupOwnerChangeActivity$$ViewBinder<T extends GroupOwnerChangeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from source, and the description string
        // names the field in that error, so every field bound here must exist in the inflated
        // layout.
        view = finder.findRequiredView(source, R.id.dg, "field 'lv_members'");
        target.lv_members = finder.castView(view, R.id.dg, "field 'lv_members'");
        view = finder.findRequiredView(source, R.id.e2, "field 'rl_group_owner_change_rootview'");
        target.rl_group_owner_change_rootview = finder.castView(view, R.id.e2, "field 'rl_group_owner_change_rootview'");
        view = finder.findRequiredView(source, R.id.dh, "field 'sidebar'");
        target.sidebar = finder.castView(view, R.id.dh, "field 'sidebar'");
        view = finder.findRequiredView(source, R.id.dd, "field 'et_search'");
        target.et_search = finder.castView(view, R.id.dd, "field 'et_search'");
        view = finder.findRequiredView(source, R.id.e3, "field 'tv_drop_directly' and method 'directDrop'");
        target.tv_drop_directly = finder.castView(view, R.id.e3, "field 'tv_drop_directly'");
        // The listener is given the target, so a click on this view reaches the activity; the
        // description above pairs this view with the method directDrop.
        view.setOnClickListener(new GroupOwnerDirectDropClickListener(this, target));
        view = finder.findRequiredView(source, R.id.de, "field 'tv_search_cancel' and method 'cancelSearch'");
        target.tv_search_cancel = finder.castView(view, R.id.de, "field 'tv_search_cancel'");
        view.setOnClickListener(new GroupOwnerCancelSearchClickListener(this, target));
        // This view gets a listener but no field, which is why unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.r9, "method 'cancel'");
        view.setOnClickListener(new GroupOwnerCancelClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        // Only the fields are nulled; the click listeners set in bind stay on their views.
        target.lv_members = null;
        target.rl_group_owner_change_rootview = null;
        target.sidebar = null;
        target.et_search = null;
        target.tv_drop_directly = null;
        target.tv_search_cancel = null;
    }
}
