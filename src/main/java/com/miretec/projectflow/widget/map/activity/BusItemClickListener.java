/*
 * Shows one bus route when a list row is picked. The BusPath at that position is built into
 * routeSections, handed to stepAdapter and summarised in summaryText, and toolbarView is made
 * visible.
 */
package com.miretec.projectflow.widget.map.activity;

import android.view.View;
import android.widget.AdapterView;

class BusItemClickListener implements AdapterView.OnItemClickListener {
    final BusFragment fragment;

    BusItemClickListener(BusFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * position indexes busPaths directly, so the list must show busPaths in the same order.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.fragment.busPaths.get(position);
        this.fragment.buildSections(this.fragment.busPaths.get(position));
        this.fragment.stepAdapter.setData(this.fragment.routeSections);
        this.fragment.summaryText.setText(this.fragment.buildLineNames(this.fragment.busPaths.get(position)));
        this.fragment.toolbarView.setVisibility(View.VISIBLE);
    }
}
