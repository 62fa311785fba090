/*
 * Background task that waits two seconds and then, holding the FocusManager's lock, calls stop if
 * focusing is still set. An interrupted sleep still goes on to that check.
 */
package com.miretec.projectflow.utils.camera;

import android.os.AsyncTask;

final class AutoFocusTask extends AsyncTask<Object, Object, Object> {
	
	final FocusManager focusManager;

	AutoFocusTask(FocusManager focusManager) {
		this.focusManager = focusManager;
	}

	@Override
	protected Object doInBackground(Object... voids) {
		try {
			Thread.sleep(2000);//camera定时对焦
		} catch (InterruptedException e) {
			// continue
		}
		synchronized (focusManager) {
			if (focusManager.focusing) {
				focusManager.stop();
			}
		}
		return null;
	}
}
