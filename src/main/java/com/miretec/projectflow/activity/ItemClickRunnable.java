/*
 * Runnable that holds an adapter view and a position so MessageItemClickListener can delay
 * selectItem. It is built only through its static factory, and the item is looked up from the
 * adapter when it runs, not at click time.
 */
package com.miretec.projectflow.activity;

import android.widget.AdapterView;

final class ItemClickRunnable implements Runnable
{
	private final MessageItemClickListener listener;
	private final AdapterView parent;
	private final int position;
	
	private ItemClickRunnable(MessageItemClickListener listener, AdapterView parent, int position)
	{
		this.listener = listener;
		this.parent = parent;
		this.position = position;
	}
	
	public static Runnable create(MessageItemClickListener listener, AdapterView parent, int position)
	{
		return new ItemClickRunnable(listener, parent, position);
	}

	@Override
	public void run()
	{
		listener.selectItem(parent, position);
	}
	
}
