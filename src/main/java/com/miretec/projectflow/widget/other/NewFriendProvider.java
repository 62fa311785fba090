/*
 * Launcher that claims only the exact widget key accept_new_friend and opens NewFriendActivity
 * with an intent carrying no extras.
 */
package com.miretec.projectflow.widget.other;

import android.content.Context;
import android.content.Intent;

import com.miretec.projectflow.widget.CardLauncher;

public class NewFriendProvider extends CardLauncher {

	@Override
	protected boolean canHandle(String widgetKey) {
		return "accept_new_friend".equals(widgetKey);
	}

	@Override
	public Intent createIntent(Context context) {
		Intent intent = new Intent(context, NewFriendActivity.class);
		return intent;
	}

}
