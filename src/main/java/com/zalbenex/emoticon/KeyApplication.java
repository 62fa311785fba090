/*
 * Application subclass whose onCreate adds nothing beyond the framework's own startup.
 */
package com.zalbenex.emoticon;

import android.app.Application;

public class KeyApplication extends Application {


	@Override
	public void onCreate() {
		super.onCreate();
	}
}
