/*
 * Vertical gray column that acts as the click listener for each tab row added by
 * SidePanelLayout.addTab. It passes the clicked row's view id on to the ItemClickListener it was
 * given.
 */
package com.alritix.android.foodrecorder.sidebar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public final class TabColumn extends LinearLayout implements View.OnClickListener
{
	private final ItemClickListener listener;
	
	
	public TabColumn(Context aContext, ItemClickListener aListener)
	{
		super(aContext);
		
		this.listener = aListener;
		this.setOrientation(LinearLayout.VERTICAL);
		this.setGravity(Gravity.FILL_HORIZONTAL);
		this.setBackgroundColor(Color.GRAY);
	}

	
	// @formatter:off
	/**************************************************************************
	//
	//	The implement of OnClickListener interface
	//
	// @formatter:on
	 **************************************************************************/	
	@Override
	public final void onClick(View aView)
	{
		// With no listener, tab clicks are ignored.
		if (this.listener != null)
		{
			this.listener.onItemClick(aView.getId());
		}		
	}	
}
