/*
 * Static helpers that build and start view animations: fades with visibility listeners, horizontal
 * slides, a shake, a crossfade set, and staggered list-row effects. The list routines work on the
 * ListView's attached children and look up the same four view ids in each row. animateListItems
 * disables the list and hands the row animations to HideListListener or EnableListListener.
 * clearListAnimations cancels what those rows keep applied. animateListScroll uses createItemSlide
 * to stagger elastic slides outward from one row and returns how long the whole cascade runs.
 */
package com.miretec.projectflow.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.miretec.projectflow.R;
import com.miretec.projectflow.utils.interpolator.ElasticInterpolator;

public class AnimationHelper {
	public static void fadeIn(final View v) {
		// A GONE view is moved to INVISIBLE so it takes its layout space again before the 200 ms
		// fade starts. Views that are already VISIBLE or INVISIBLE are left as they are.
		if (v.getVisibility() == View.GONE)
			v.setVisibility(View.INVISIBLE);
		AlphaAnimation alpha = new AlphaAnimation(0F, 1F);
		alpha.setDuration(200);
		alpha.setAnimationListener(new ShowViewListener(v));
		v.startAnimation(alpha);
	}

	public static void fadeOut(final View v) {
		AlphaAnimation alpha = new AlphaAnimation(1F, 0F);
		alpha.setDuration(200);
		alpha.setAnimationListener(new HideViewListener(v));
		v.startAnimation(alpha);
	}

	/**
	 * Runs the same 1-to-0 fade as fadeOut, but for a duration in milliseconds chosen by the
	 * caller and with GoneViewListener instead of HideViewListener.
	 */
	public static void fadeOutWithDuration(final View v, int d) {
		AlphaAnimation alpha = new AlphaAnimation(1F, 0F);
		alpha.setDuration(d);
		alpha.setAnimationListener(new GoneViewListener(v));
		v.startAnimation(alpha);
	}

	/**
	 * Shared by the entry animations loaded from resources. A GONE view is made INVISIBLE first,
	 * then the loaded animation starts with a listener that carries the visibility to apply.
	 */
	private static void animateIn(Context context, final View v, int anim,
	                              final int visibility) {
		if (v.getVisibility() == View.GONE)
			v.setVisibility(View.INVISIBLE);
		Animation a = AnimationUtils.loadAnimation(context, anim);
		a.setAnimationListener(new SetVisibilityListener(v, visibility));
		v.startAnimation(a);
	}

	public static void playEnterAnimation(Context context, final View v) {
		animateIn(context, v, R.anim.a4, View.VISIBLE);
	}

	/**
	 * Translates from x offset 0 to the given number of pixels, starting after delay ms. fillAfter
	 * keeps the view drawn at the end offset once the slide finishes.
	 */
	public static Animation createSlideIn(float to, int delay, int duration) {
		TranslateAnimation slide = new TranslateAnimation(0, to, 0, 0);
		slide.setDuration(duration);
		slide.setStartOffset(delay);
		slide.setFillAfter(true);
		return slide;
	}

	/**
	 * Builds the same kind of translation as createSlideIn: 0 to the given pixels on x, delayed by
	 * delay ms and held at the end position.
	 */
	public static Animation createSlideOut(float to, int delay, int duration) {
		TranslateAnimation slide = new TranslateAnimation(0, to, 0, 0);
		slide.setDuration(duration);
		slide.setStartOffset(delay);
		slide.setFillAfter(true);
		return slide;
	}

	/**
	 * Runs a 21-pixel leftward shift together with a fade to transparent over 200 ms, with one
	 * interpolator shared by the set. Without fillAfter, the layout returns to its normal look
	 * when the set ends.
	 */
	public static void shakeLayout(final RelativeLayout layout) {
		AlphaAnimation fade = new AlphaAnimation(1, 0);
		TranslateAnimation shake = new TranslateAnimation(0, -21, 0, 0);
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(shake);
		set.addAnimation(fade);
		set.setDuration(200);
		layout.startAnimation(set);
	}

	public static int animateListItems(Context context,
	                                   final RelativeLayout layout, final ListView listview, final int position) {
		// The three loaded animations are single instances shared by every row. Each instance
		// therefore keeps only the last listener set on it inside the loop.
		Animation fade = AnimationUtils.loadAnimation(context, R.anim.ab);
		Animation drop = AnimationUtils.loadAnimation(context, R.anim.r);
		Animation hold = AnimationUtils.loadAnimation(context, R.anim.q);
		drop.setFillAfter(true);
		hold.setFillAfter(true);
		fade.setFillAfter(true);
		// Returns the fade's duration in ms, so callers know how long the row fades take.
		int dropDuration = (int) fade.getDuration();
		listview.setEnabled(false);// Disable list until animation completes

		// Go through list items and animate
		int pos = position - listview.getFirstVisiblePosition();
		for (int i = 0; i <= listview.getLastVisiblePosition(); i++) {
			View child = listview.getChildAt(i);
			// Indices past the attached children return null and are skipped.
			if (child != null) {
				View cont = child.findViewById(R.id.je);
				View text = child.findViewById(R.id.jb);
				View name = child.findViewById(R.id.jc);
				View info = child.findViewById(R.id.jd);

				// Only rows that have the container view are animated. info is checked on its own
				// because it may be absent from a row.
				if (cont != null) {
					text.startAnimation(fade);
					if (name.getVisibility() == View.VISIBLE) {
						name.startAnimation(fade);
					}
					if (info != null && info.getVisibility() == View.VISIBLE) {
						info.startAnimation(fade);
					}

					// Some children need slightly altered routines
					if (i == pos) {
						drop.setAnimationListener(new HideListListener(listview, layout));
						cont.startAnimation(drop);
					} else {
						hold.setAnimationListener(new EnableListListener(listview, layout));
						cont.startAnimation(hold);
					}
				}
			}
		}

		return dropDuration;
	}

	/**
	 * Clears the four tracked views in each attached row, including animations left applied by
	 * fillAfter in animateListItems. The row count is last minus first visible position,
	 * inclusive.
	 */
	public static void clearListAnimations(ListView listview) {
		int num = listview.getLastVisiblePosition()
				- listview.getFirstVisiblePosition();
		for (int i = 0; i <= num; i++) {
			View child = listview.getChildAt(i);
			if (child != null) {
				View cont = child.findViewById(R.id.je);
				View text = child.findViewById(R.id.jb);
				View name = child.findViewById(R.id.jc);
				View info = child.findViewById(R.id.jd);
				if (cont != null)
					cont.clearAnimation();
				if (text != null)
					text.clearAnimation();
				if (name != null)
					name.clearAnimation();
				if (info != null)
					info.clearAnimation();
			}
		}
	}

	/**
	 * 淡入淡出
	 */
	public static AnimationSet createFadeSet() {
		// Fades out over the first 300 ms. The fade-in is pushed by its start offset to run from
		// 300 to 600 ms. Both sit in one set that shares the accelerate-decelerate interpolator.
		AlphaAnimation fadeout = new AlphaAnimation(1F, 0F);
		fadeout.setDuration(300);
		AlphaAnimation fadein = new AlphaAnimation(0F, 1F);
		fadein.setDuration(300);
		fadein.setStartOffset(300);
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(fadeout);
		set.addAnimation(fadein);
		set.setInterpolator(new AccelerateDecelerateInterpolator());
		return set;
	}

	// tp = totop, bp = tobottom
	public static int animateListScroll(View tp, View bp, int height, ListView listview, boolean tt, int ih) {
		// Determine where to scroll to
		int shift = 0;
		int num = 0;
		// tt picks the top view and a start of -1000 px, so rows slide in from the left. Otherwise
		// it picks the bottom view and +1000 px. shift is the chosen view's top plus the list's
		// top.
		if (tt) {
			int bc = tp.getTop();
			int ctop = listview.getTop();

			shift = bc + ctop;
			num = -1000;
		} else {
			int bc = bp.getTop();
			int ctop = listview.getTop();

			shift = bc + ctop;
			num = 1000;
		}

		int pos = 0;
		// pos is the row nearest to height after subtracting shift and half a row. For example,
		// height 900, shift 100 and ih 200 give (900 - 100 - 100) / 200 = 3. A height of zero
		// picks row 0.
		if (height == 0) {
			pos = 0;
		} else {
			pos = (height - shift - ih / 2) / ih;
		}

		// Correct for how many messages there are on screen to animate
		int animatable = listview.getLastVisiblePosition()
				- listview.getFirstVisiblePosition();
		// Clamps pos to the last child index. For example, six attached rows give animatable 5.
		if (pos > animatable)
			pos = animatable;

		// Animate messages above alignment
		for (int i = pos; i >= 0; i--) {
			View child = listview.getChildAt(i);
			if (child != null) {
				child.clearAnimation();
				Animation slide = createItemSlide(num, 45 * (pos - i));
				child.startAnimation(slide);
			}
		}

		// Rows below pos get the same 45 ms-per-step offsets, counted downward from pos.
		for (int i = pos + 1; i <= animatable; i++) {
			View child = listview.getChildAt(i);
			if (child != null) {
				child.clearAnimation();
				Animation slide = createItemSlide(num,
						45 * (i - pos));
				child.startAnimation(slide);
			}
		}

		// Time at which the last item animation on either side ends
		int dur = (666 + 45 * pos);
		int dur2 = (666 + 45 * (animatable - pos));

		if (dur > dur2)
			return dur;
		else
			return dur2;
	}

	/**
	 * Slides a row from the given x offset back to its resting place in 666 ms with
	 * ElasticInterpolator, after delay ms.
	 */
	public static TranslateAnimation createItemSlide(int from, int delay) {
		TranslateAnimation slide = new TranslateAnimation(from, 0, 0, 0);
//		每个Item的动画时间
		slide.setDuration(666);
		slide.setInterpolator(new ElasticInterpolator());
		slide.setStartOffset(delay);
		return slide;
	}
}
