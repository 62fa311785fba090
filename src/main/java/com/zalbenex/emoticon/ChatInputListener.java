/*
 * Passes soft-keyboard shown and hidden events on to MainActivity's chatView, including the
 * keyboard height; layout-measured events are ignored.
 */
package com.zalbenex.emoticon;

import com.zalbenex.emoticon.chatview.OnSoftKeyboardListener;

/**
 * Description:ChatInput Listener to handle keyboard opening
 */
class ChatInputListener implements OnSoftKeyboardListener
{

	final MainActivity activity;

	ChatInputListener(MainActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onKeyboardShown(int height) {
		// activity.chatView is read on every call, so the activity must set it before the first
		// keyboard event arrives.
		activity.chatView.onKeyboardShown(height);
	}

	@Override
	public void onKeyboardHidden() {
		activity.chatView.onKeyboardHidden();
	}

	@Override
	public void onLayoutMeasured()
	{
	}
}
