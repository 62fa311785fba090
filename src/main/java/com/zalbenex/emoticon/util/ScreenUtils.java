/*
 * Screen-size helpers for sizing the emoticon grid, in pixels taken from the default display and
 * dimension resources.
 */
package com.zalbenex.emoticon.util;

import android.content.Context;
import android.view.WindowManager;

import com.zalbenex.emoticon.DimenRes;

public class ScreenUtils {
	public static int getScreenWidth(Context context) {
		int width = 0;

		try {
			WindowManager windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
			width = windowManager.getDefaultDisplay().getWidth();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// Stays 0 if the window service or display query throws, which makes the grid widths below
		// negative.
		return width;
	}

	/**
	 * Five items fit across after a left margin is subtracted on both sides; width 1080 and margin
	 * 20 give (1080 - 40) / 5 = 208.
	 */
	public static int getGridItemWidth(Context context) {
		return (int) ((getScreenWidth(context) - context.getResources().getDimension(DimenRes.emo_gride_margin_left)
				* 2) / 5);
	}

	public static int getGridHeight(Context context) {
		return (int) (getGridItemWidth(context) * 3 + context.getResources().getDimension(
				DimenRes.emo_gride_margin_top) + context.getResources().getDimension(DimenRes.indicator_height)
				+ context.getResources().getDimension(DimenRes.indicator_margin) * 5 + context.getResources()
				.getDimension(DimenRes.stickers_height));
	}

	public static int atLeastGridHeight(Context context, int unadjustedHeight) {
		int height = getGridHeight(context);
		return unadjustedHeight < height ? height : unadjustedHeight;
	}
}
