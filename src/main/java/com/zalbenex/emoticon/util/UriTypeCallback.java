/*
 * One hook per source type of resolveUri, each called with the raw source first.
 */
package com.zalbenex.emoticon.util;

public interface UriTypeCallback {
	void onPlain(Object param);

	void onLabel(Object param);

	void onValue(Object param);

	void onAsset(Object param);

	void onDrawable(Object param);

	void onResource(Object param);
}
