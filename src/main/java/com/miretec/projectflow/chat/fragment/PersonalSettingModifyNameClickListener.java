/*
 * Click handler that the personal settings view binder creates for the modify-name control. The
 * debouncing base class drops taps until re-enabled, then doClick calls onModifyUsername.
 */
package com.miretec.projectflow.chat.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonalSettingModifyNameClickListener extends DebouncingOnClickListener {

    final PersonalSettingFragment$$ViewBinder binder;
    final PersonalSettingFragment fragment;

    PersonalSettingModifyNameClickListener(PersonalSettingFragment$$ViewBinder binder, PersonalSettingFragment fragment) {

        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onModifyUsername();
    }
}
