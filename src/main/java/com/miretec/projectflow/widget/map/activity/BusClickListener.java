/*
 * Handles clicks on BusFragment's views by view id. The view with id r5 forwards to the hosting
 * LocationMapActivity by simulating a click on its locationButton. The view with id r4 hides the
 * fragment's toolbarView, and every other id does nothing.
 */
package com.miretec.projectflow.widget.map.activity;

import android.view.View;

import com.miretec.projectflow.R;

class BusClickListener implements View.OnClickListener {
    final BusFragment fragment;

    BusClickListener(BusFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            default:
                return;
            case R.id.r5:
                // The instanceof check stops the cast from throwing when the fragment is hosted
                // elsewhere or detached, where getActivity() yields null.
                if ((this.fragment.getActivity() instanceof LocationMapActivity)) {
                    ((LocationMapActivity) this.fragment.getActivity()).locationButton.performClick();
                }
                return;
            case R.id.r4:
                this.fragment.toolbarView.setVisibility(View.GONE);
                return;
        }

    }
}
