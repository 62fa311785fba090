/*
 * Receives KeyboardHeightProvider's keyboard height in pixels once layout has been still for 200
 * ms.
 */
package com.miretec.projectflow.utils;

public interface KeyboardHeightCallback {
	void onHeightChanged(int height);
}
