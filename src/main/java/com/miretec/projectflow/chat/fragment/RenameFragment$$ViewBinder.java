/*
 * Binds RenameFragment: fills the name editor and tip label fields and sends debounced clicks on
 * the cancel and OK buttons to onBottomCancel and onBottomOk.
 */
package com.miretec.projectflow.chat.fragment;

import android.view.View;
import android.widget.TextView;

import com.zalbenex.emoticon.chatview.CustomEditText;
import com.miretec.projectflow.R;

public class RenameFragment$$ViewBinder<T extends RenameFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The view is cast to CustomEditText, so the layout must use that view type at this id.
        view = finder.findRequiredView(source, R.id.o_, "field 'et_name'");
        target.et_name = finder.<CustomEditText>castView(view, R.id.o_, "field 'et_name'");
        view = finder.findRequiredView(source, R.id.o9, "field 'tv_rename_tip'");
        target.tv_rename_tip = finder.<TextView>castView(view, R.id.o9, "field 'tv_rename_tip'");
        // This cancel id is also bound by FriendSettingFragment; each fragment looks it up in its
        // own inflated view.
        view = finder.findRequiredView(source, R.id.r9, "method 'onBottomCancel'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBottomCancel();
            }
        });
        view = finder.findRequiredView(source, R.id.s6, "method 'onBottomOk'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBottomOk();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Both view fields are cleared; the listeners are not removed.
        target.et_name = null;
        target.tv_rename_tip = null;
    }
}
