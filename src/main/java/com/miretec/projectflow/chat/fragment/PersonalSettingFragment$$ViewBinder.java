/*
 * Binds PersonalSettingFragment: the username label goes into tv_username, and three buttons get
 * debounced listeners for renaming, changing the avatar and closing the screen.
 */
package com.miretec.projectflow.chat.fragment;

import android.view.View;
import android.widget.TextView;

import com.miretec.projectflow.R;

public class PersonalSettingFragment$$ViewBinder<T extends PersonalSettingFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView fails with its quoted description if that id is missing from the
        // layout.
        view = finder.findRequiredView(source, R.id.jb, "field 'tv_username'");
        target.tv_username = finder.<TextView>castView(view, R.id.jb, "field 'tv_username'");
        view = finder.findRequiredView(source, R.id.o4, "method 'onModifyUsername'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onModifyUsername();
            }
        });
        // The avatar button starts the storage permission request in the fragment.
        view = finder.findRequiredView(source, R.id.o5, "method 'onChangeAvatar'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangeAvatar();
            }
        });
        // Closes the host activity through onBottomCancel.
        view = finder.findRequiredView(source, R.id.e_, "method 'onBottomCancel'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBottomCancel();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the label is released; the listeners remain on their views.
        target.tv_username = null;
    }
}
