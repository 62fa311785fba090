/*
 * Compact serializable record of a recent emoticon: its index into the emoticon resource arrays
 * and its two source type codes. Gson writes it under the fixed names in the annotations, so
 * renaming the fields keeps stored JSON readable. getApng rebuilds a full ResourceEmoticon by
 * reading the arrays at that index.
 */
package com.zalbenex.emoticon.data;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.zalbenex.emoticon.util.EmoticonManager;

import java.io.Serializable;

public class SPEmoticon implements Serializable {
	@SerializedName("order")
	private int order;
	@SerializedName("imagePathType")
	private int imagePathType;
	@SerializedName("anniSourceType")
	private int anniSourceType;

	public SPEmoticon(int order, int imagePathType, int anniSourceType) {
		this.order = order;
		this.imagePathType = imagePathType;
		this.anniSourceType = anniSourceType;
	}

	/**
	 * order must be a valid index into the image, name and key arrays; if those arrays are
	 * reordered, a stored order yields a different emoticon.
	 */
	public ResourceEmoticon getApng(Context context) {
		return new ResourceEmoticon(order, "default_" + EmoticonManager.getInstance(context).getEmotionNames()[order], imagePathType, EmoticonManager
				.getInstance(context).getEmotionPngArray().getResourceId(order, 0), anniSourceType,
				EmoticonManager
						.getInstance(context).getEmoticonKeys()[order], EmoticonManager.getInstance(context)
				.getEmotionNames()[order]);
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public int getImagePathType() {
		return imagePathType;
	}

	public void setImagePathType(int imagePathType) {
		this.imagePathType = imagePathType;
	}

	public int getAnniSourceType() {
		return anniSourceType;
	}

	public void setAnniSourceType(int anniSourceType) {
		this.anniSourceType = anniSourceType;
	}
}
