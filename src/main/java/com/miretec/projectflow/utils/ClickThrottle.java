package com.miretec.projectflow.utils;

/**
 * A click throttle of its own: its timestamp is not UiUtils.isFastClick's, so a screen's check
 * here does not make a later UiUtils check (such as CardMessageSender's) read it as a double click.
 */
public class ClickThrottle {

	private static long lastClickTime;

	/**
	 * Same rule as UiUtils.isFastClick: true within minClickTime ms of the last accepted click; a
	 * rejected click does not move the timestamp.
	 */
	public static boolean isFastClick(int minClickTime) {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < minClickTime) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
