/*
 * Measures its height with AT_MOST and a huge limit, so the list grows to fit all its rows instead
 * of scrolling.
 */
package com.miretec.projectflow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 用来自适应高度
 */
public class CustomfitListView extends ListView {

	public CustomfitListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomfitListView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		 // The mode is packed into the spec's top two bits, so the size is shifted right by 2 to
		 // fit the remaining bits.
		 super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(   
	                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));  
	}

}
