package com.miretec.projectflow.utils;

import android.graphics.Bitmap;

/**
 * Contract for a blur step that takes a bitmap and a strength.
 */
interface BlurEffect {

	/**
	 * 对给定的bitmap做模糊处理.
	 * 
	 * @param paramBitmap - 需要进行模糊扭曲的bitmap.
	 * @param paramFloat - 模糊扭曲的强度.
	 * @return - 模糊处理后的bitmap.
	 */
	Bitmap apply(Bitmap paramBitmap, float paramFloat);
}
