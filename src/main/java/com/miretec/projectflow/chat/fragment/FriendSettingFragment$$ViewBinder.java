/*
 * Binds FriendSettingFragment: stores the name label in tv_operate_name and sends debounced clicks
 * on the cancel and rename buttons to the matching fragment methods.
 */
package com.miretec.projectflow.chat.fragment;

import android.view.View;
import android.widget.TextView;

import com.miretec.projectflow.R;

public class FriendSettingFragment$$ViewBinder<T extends FriendSettingFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Fails with the quoted description if the id is missing from the inflated layout.
        view = finder.findRequiredView(source, R.id.nx, "field 'tv_operate_name'");
        target.tv_operate_name = finder.<TextView>castView(view, R.id.nx, "field 'tv_operate_name'");
        view = finder.findRequiredView(source, R.id.r9, "method 'onBottomCancel'");
        // Each button gets its own anonymous debounced listener; target is final so the inner
        // classes can capture it.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBottomCancel();
            }
        });
        view = finder.findRequiredView(source, R.id.ny, "method 'onRename'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRename();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Listeners stay attached; only the field reference is dropped.
        target.tv_operate_name = null;
    }
}
