/*
 * Reads the path that bindHolder stored as the item view's tag and reports it with its current
 * index in selectedPaths, which is -1 if the path has since been removed; non-String tags are
 * ignored.
 */
package com.miretec.projectflow.chat.adapter;

import android.view.View;

class PreviewItemClickListener implements View.OnClickListener {
    final SelectedPreviewAdapter adapter;

    PreviewItemClickListener(SelectedPreviewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.clickListener != null && view.getTag() instanceof String) {
            String path = (String) view.getTag();
            adapter.clickListener.onItemClick(path, adapter.selectedPaths.indexOf(path));
        }
    }
}
