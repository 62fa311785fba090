/*
 * Adds four views of VideoViewHolder to the base message binding: bind runs super.bind, then finds
 * each id in source, casts it and assigns the field; unbind runs super.unbind and nulls the same
 * four.
 */
package com.miretec.projectflow.chat.viewholder;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.miretec.projectflow.R;

public class VideoViewHolder$$ViewBinder<T extends VideoViewHolder> extends BaseMessageViewHolder$$ViewBinder<T> {
  @Override public void bind(Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each findRequiredView throws, quoting the field name, if its id is missing, so the layout
    // must contain all four ids.
    view = finder.findRequiredView(source, R.id.qm, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.qm, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.ty, "field 'captureImg'");
    target.captureImg = finder.castView(view, R.id.ty, "field 'captureImg'");
    view = finder.findRequiredView(source, R.id.tz, "field 'loadingImg'");
    target.loadingImg = finder.castView(view, R.id.tz, "field 'loadingImg'");
    view = finder.findRequiredView(source, R.id.tu, "field 'share_content'");
    target.share_content = finder.castView(view, R.id.tu, "field 'share_content'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.videoView = null;
    target.captureImg = null;
    target.loadingImg = null;
    target.share_content = null;
  }
}
