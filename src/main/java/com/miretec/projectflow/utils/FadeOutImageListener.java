/*
 * Completes a fade-out. When the animation ends, it clears the view's bitmap and sets the view to
 * GONE, so it no longer takes layout space. ImageUtils.fadeOutImage attaches it.
 */
package com.miretec.projectflow.utils;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

final class FadeOutImageListener implements Animation.AnimationListener {

	private final ImageView imageView;

	FadeOutImageListener(final ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		imageView.setImageBitmap(null);
		imageView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
