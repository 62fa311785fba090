/*
 * Re-exports the four R.array IDs for emotion arrays under this class. Resolve them with Resources
 * getters such as getStringArray or obtainTypedArray.
 */
package com.zalbenex.emoticon;

public final class ArrayRes {
	public static final int emotion_apng_array = R.array.emotion_apng_array;
	public static final int emotion_gif_array = R.array.emotion_gif_array;
	public static final int emotion_name_array = R.array.emotion_name_array;
	public static final int emotion_png_array=R.array.emotion_png_array;

}
