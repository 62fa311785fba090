package com.miretec.projectflow.view;

import android.view.View;

final class FooterClickListener implements android.view.View.OnClickListener {
    private final CustomListView view;

    private FooterClickListener(CustomListView view) {
        this.view = view;
    }

    public static View.OnClickListener create(CustomListView view) {
        return new FooterClickListener(view);
    }

    @Override
    public void onClick(View v) {
        // Each footer click is handed to the list's onFooterClick with the clicked view.
        view.onFooterClick(v);
    }
}
