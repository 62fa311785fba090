/*
 * Binds and clears the three views of a picture folder row holder. bind looks up each id as a
 * required view, which fails with an exception naming the field when the view is absent, and casts
 * it into the cover, folder name or picture count field. unbind nulls the same three fields so the
 * holder stops referencing the views.
 */
package com.miretec.projectflow.chat.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.miretec.projectflow.R;

public class PicFolderAdapter$PicFolderViewHolder$$ViewBinder<T extends PicFolderAdapter$PicFolderViewHolder> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.th, "field 'iv_folder_cover'");
        target.iv_folder_cover = finder.castView(view, R.id.th, "field 'iv_folder_cover'");
        view = finder.findRequiredView(source, R.id.tj, "field 'tv_folder_name'");
        target.tv_folder_name = finder.castView(view, R.id.tj, "field 'tv_folder_name'");
        view = finder.findRequiredView(source, R.id.tk, "field 'tv_pic_count'");
        target.tv_pic_count = finder.castView(view, R.id.tk, "field 'tv_pic_count'");
    }

    @Override
    public void unbind(T target) {
        target.iv_folder_cover = null;
        target.tv_folder_name = null;
        target.tv_pic_count = null;
    }
}
