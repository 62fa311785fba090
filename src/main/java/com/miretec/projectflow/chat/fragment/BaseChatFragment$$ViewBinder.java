/*
 * Assigns the three views that BaseChatFragment marks with @Bind, looking each one up by id in the
 * source passed to bind. unbind clears the same three fields, so bind must run before the fragment
 * uses them.
 */
package com.miretec.projectflow.chat.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.miretec.projectflow.R;
import com.miretec.projectflow.view.ListenerListView;

public class BaseChatFragment$$ViewBinder<T extends BaseChatFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails when no view with the id exists in the source. The quoted field
        // description names the field in that failure.
        target.list_top_shadow = (View) finder.findRequiredView(source, R.id.s_, "field 'list_top_shadow'");
        target.list_bottom_line = (View) finder.findRequiredView(source, R.id.sa, "field 'list_bottom_line'");
        // castView also checks that the view really is a ListenerListView before the assignment.
        target.llv_messages = (ListenerListView) finder.castView((View) finder.findRequiredView(source, R.id.s9, "field 'llv_messages'"), R.id.s9, "field 'llv_messages'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields means the fragment no longer references these views once unbind has
        // run.
        target.list_top_shadow = null;
        target.list_bottom_line = null;
        target.llv_messages = null;
    }
}
