/*
 * Generated ButterKnife binder. After the base binder runs, it finds the message text view and
 * avatarCover by id in the source and casts them onto the holder, throwing with the field name if
 * either is missing. unbind runs the base unbind and sets both fields back to null.
 */
package com.miretec.projectflow.chat.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miretec.projectflow.R;

public class GroupTextViewHolder$$ViewBinder<T extends GroupTextViewHolder> extends GroupBaseMessageViewHolder$$ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		super.bind(finder, target, source);

		View view;
		view = finder.findRequiredView(source, R.id.r3, "field 'tv_msg_text'");
		target.tv_msg_text = (TextView) finder.castView(view, R.id.r3, "field 'tv_msg_text'");
		view = finder.findRequiredView(source, R.id.ru, "field 'avatarCover'");
		target.avatarCover = (SimpleDraweeView) finder.castView(view, R.id.ru, "field 'avatarCover'");

	}

	@Override
	public void unbind(T target) {
		super.unbind(target);

		target.tv_msg_text = null;
		target.avatarCover = null;

	}
}
