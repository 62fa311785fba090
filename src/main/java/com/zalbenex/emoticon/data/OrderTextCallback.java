/*
 * Callback used when resolving a ResourceEmoticon's image source: only onDrawable acts, parsing
 * the source's string form as an integer into the target's resId, so a non-numeric source throws
 * NumberFormatException.
 */
package com.zalbenex.emoticon.data;

import com.zalbenex.emoticon.util.UriTypeCallback;

class OrderTextCallback implements UriTypeCallback {
	final ResourceEmoticon target;

	OrderTextCallback(ResourceEmoticon target) {
		this.target = target;
	}

	@Override public void onPlain(Object param) {

	}

	@Override public void onLabel(Object param) {

	}

	@Override public void onValue(Object param) {

	}

	@Override public void onAsset(Object param) {

	}

	@Override public void onDrawable(Object param) {
		target.resId = Integer.valueOf(param.toString());
	}

	@Override public void onResource(Object param) {

	}
}
