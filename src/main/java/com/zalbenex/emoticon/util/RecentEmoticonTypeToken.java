/*
 * Subclassing TypeToken captures ArrayList<SPEmoticon> as a generic type that Gson can read stored
 * recents into.
 */
package com.zalbenex.emoticon.util;

import com.google.gson.reflect.TypeToken;
import com.zalbenex.emoticon.data.SPEmoticon;

import java.util.ArrayList;

class RecentEmoticonTypeToken extends TypeToken<ArrayList<SPEmoticon>> {
	final EmoticonManager manager;

	RecentEmoticonTypeToken(EmoticonManager manager) {
		this.manager = manager;
	}
}
