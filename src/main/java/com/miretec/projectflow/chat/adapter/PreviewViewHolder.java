/*
 * RecyclerView holder that finds the thumbnail image view once by its R.id.to id and keeps a
 * reference to the owning SelectedPreviewAdapter, whose bindHolder loads the image into it.
 */
package com.miretec.projectflow.chat.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miretec.projectflow.R;

public class PreviewViewHolder extends RecyclerView.ViewHolder {

    public SimpleDraweeView thumbnail;
    final SelectedPreviewAdapter adapter;

    public PreviewViewHolder(SelectedPreviewAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        thumbnail = (SimpleDraweeView) itemView.findViewById(R.id.to);
    }
}
