/*
 * Maps a numeric source type and a source object to a URI string, calling the matching
 * UriTypeCallback hook first when a callback is given. Types 4, 5 and 6 add a scheme prefix; types
 * 1, 2 and 3, and unknown types, use the source's string form as is. source must not be null.
 */
package com.zalbenex.emoticon.util;

public class EmoticonUriResolver {
	public static String resolveUri(int anniSourceType, Object source, UriTypeCallback callback) {
		switch (anniSourceType) {
			case 1: {
				String uri = "";
				if (callback != null) {
					callback.onPlain(source);
				}
				uri = source.toString();
				return uri;
			}
			case 2: {
				String uri = "";
				if (callback != null) {
					callback.onLabel(source);
				}
				uri = source.toString();
				return uri;
			}
			case 3: {
				String uri = "";
				if (callback != null) {
					callback.onValue(source);
				}

				uri = source.toString();
				return uri;
			}
			case 4: {
				String uri = "assets://apng/";
				if (callback != null)
					callback.onAsset(source);
				uri = uri + source.toString();
				return uri;
			}

			case 5: {
				String uri = "drawable://";
				if (callback != null) {
					callback.onDrawable(source);
				}
				uri = uri + source.toString();
				return uri;
			}

			case 6:
				String uri = "res://" + EmoticonManager.getAppContext().getPackageName() + "/";
				if (callback != null) {
					callback.onResource(source);
				}
				uri = uri + source.toString();
				return uri;

			default:
				uri = source.toString();
				return uri;
		}

	}
}
