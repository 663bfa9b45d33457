/*
 * A RelativeLayout that stops passing touches to its children while disabled: setEnabled records
 * the flag and onInterceptTouchEvent returns its negation. SidePanelLayout builds on it to block
 * taps during slide animations.
 */
package com.alritix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

// @formatter:off
/**
 * ****************************************************************************************
 * 
 * Function: wrap the RelativeLayout to ignore the touch events
 * 
 * ****************************************************************************************
 */
// @formatter:on
public class ExtendedRelativeLayout extends RelativeLayout
{
	private boolean enabled = true;

	public ExtendedRelativeLayout(Context aContext)
	{
		super(aContext);
	}

	
	public ExtendedRelativeLayout(Context aContext, AttributeSet aAttrSet)
	{
		super(aContext, aAttrSet);
	}
	

	public ExtendedRelativeLayout(Context aContext, AttributeSet aAttrSet, int aDefStyle)
	{
		super(aContext, aAttrSet, aDefStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		// While disabled, a child already tracking a gesture receives ACTION_CANCEL.
		return !this.enabled;
	}

	@Override
	public void setEnabled(boolean aEnabled)
	{
		super.setEnabled(aEnabled);
		// Only the interception check reads this copy of the flag.
		this.enabled = aEnabled;
	}
}
