/*
 * Click listener, built only through its static factory, that forwards each click to
 * FriendPanelAnimationListener.onToggleClick, where the animating and fast-click guards apply.
 */
package com.miretec.projectflow.activity;

import android.view.View;

final class FriendPanelClickListener implements View.OnClickListener
{
	private final FriendPanelAnimationListener listener;

	private FriendPanelClickListener(FriendPanelAnimationListener listener)
	{
		this.listener = listener;
	}

	public static View.OnClickListener create(FriendPanelAnimationListener listener)
	{
		return new FriendPanelClickListener(listener);
	}

	@Override
	public void onClick(View view)
	{
		listener.onToggleClick(view);
	}

}
