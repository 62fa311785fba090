package com.miretec.projectflow.utils.camera;

import android.content.SharedPreferences;

/**
 * 到底是一直开闪光灯，还是不开，还是自动
 *
 */
public enum FrontLightMode {

	/** Always on. */
	ON,
	/** On only when ambient light is low. */
	AUTO,
	/** Always off. */
	OFF,
	FrontLightMode;

	public static final String KEY_FRONT_LIGHT_MODE = "preferences_front_light_mode";

	/**
	 * Null, meaning unset, gives OFF; a stored name matching no constant makes valueOf throw
	 * IllegalArgumentException.
	 */
	private static FrontLightMode parse(String modeString) {
		return modeString == null ? OFF : valueOf(modeString);
	}

	public static FrontLightMode readPref(SharedPreferences sharedPrefs) {
		return parse(sharedPrefs.getString(KEY_FRONT_LIGHT_MODE, null));
	}

}
