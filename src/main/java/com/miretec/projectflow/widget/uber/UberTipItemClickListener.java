/*
 * Item click listener for the suggestion list that passes the click, together with the tip name
 * list it was created with, to UberInputTipsListener.onTipSelected. That list must be the one
 * backing the adapter, because the clicked position indexes into it.
 */
package com.miretec.projectflow.widget.uber;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

final class UberTipItemClickListener implements AdapterView.OnItemClickListener {
    private final UberInputTipsListener listener;
    private final List tipNames;

    private UberTipItemClickListener(UberInputTipsListener listener, List tipNames) {
        this.listener = listener;
        this.tipNames = tipNames;
    }

    public static AdapterView.OnItemClickListener create(UberInputTipsListener listener, List tipNames) {
        return new UberTipItemClickListener(listener, tipNames);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        this.listener.onTipSelected(this.tipNames, parent, view, position, id);
    }
}
