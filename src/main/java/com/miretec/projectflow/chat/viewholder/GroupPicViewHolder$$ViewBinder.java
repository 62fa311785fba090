/*
 * Generated ButterKnife binder for the picture holder. bind first runs the base binder, then finds
 * the picture view and percent label by id in the source, casts them onto the holder, and reads
 * two dimension resources as pixel sizes. findRequiredView throws, naming the field, when a view
 * is absent. unbind clears only the two views, so the size ints stay set.
 */
package com.miretec.projectflow.chat.viewholder;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miretec.projectflow.R;

public class GroupPicViewHolder$$ViewBinder<T extends GroupPicViewHolder> extends GroupBaseMessageViewHolder$$ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		super.bind(finder, target, source);

		View view;
		view = finder.findRequiredView(source, R.id.qy, "field 'iv_msg_pic'");
		target.iv_msg_pic = (SimpleDraweeView) finder.castView(view, R.id.qy, "field 'iv_msg_pic'");
		view = finder.findRequiredView(source, R.id.qz, "field 'tv_percent'");
		target.tv_percent = (TextView) finder.castView(view, R.id.qz, "field 'tv_percent'");
		Resources res = finder.getContext(source).getResources();
		target.largeSize = res.getDimensionPixelSize(R.dimen.ee);
		target.smallSize = res.getDimensionPixelSize(R.dimen.ef);

	}

	@Override
	public void unbind(T target) {
		super.unbind(target);

		target.iv_msg_pic = null;
		target.tv_percent = null;

	}
}
