/*
 * Callback used when resolving a ResourceEmoticon's second source: only onDrawable has a body,
 * casting the source to Integer and writing it into the target's resId.
 */
package com.zalbenex.emoticon.data;

import com.zalbenex.emoticon.util.UriTypeCallback;

class OrderIntCallback implements UriTypeCallback {
	final ResourceEmoticon target;

	OrderIntCallback(ResourceEmoticon target) {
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
		target.resId = (Integer) param;
	}

	@Override public void onResource(Object param) {

	}
}
