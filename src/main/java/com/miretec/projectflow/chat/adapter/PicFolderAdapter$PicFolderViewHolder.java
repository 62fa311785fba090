/*
 * RecyclerView holder for a picture folder row with a cover image, folder name and picture count.
 * The annotated fields are filled by ButterKnife.bind in the constructor after super stores the
 * item view, and the holder also keeps the adapter that created it.
 */
package com.miretec.projectflow.chat.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miretec.projectflow.R;
import com.miretec.projectflow.view.PicFolderImageView;

public class PicFolderAdapter$PicFolderViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.th)
    public PicFolderImageView iv_folder_cover;

    @Bind(R.id.tj)
    public TextView tv_folder_name;

    @Bind(R.id.tk)
    public TextView tv_pic_count;

    final PicFolderAdapter adapter;

    public PicFolderAdapter$PicFolderViewHolder(PicFolderAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        ButterKnife.bind(this, itemView);
    }
}
