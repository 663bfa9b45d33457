/*
 * Lets setEnabled switch touch delivery to children. While disabled, onInterceptTouchEvent returns
 * true, so every gesture is taken by this layout; enabling it again passes touches through as
 * usual.
 */
package com.alritix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

// @formatter:off
/**
 * ****************************************************************************************
 * 
 * Function: wrap the FrameLayout to ignore the touch events
 * 
 * ****************************************************************************************
 */
// @formatter:on
public class ExtendedFrameLayout extends FrameLayout
{
	private boolean enabled = true;

	public ExtendedFrameLayout(Context aContext)
	{
		super(aContext);
	}

	
	public ExtendedFrameLayout(Context aContext, AttributeSet aAttrSet)
	{
		super(aContext, aAttrSet);
	}
	

	public ExtendedFrameLayout(Context aContext, AttributeSet aAttrSet, int aDefStyle)
	{
		super(aContext, aAttrSet, aDefStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		// Returning true also sends ACTION_CANCEL to a child already tracking the gesture.
		return !this.enabled;
	}

	@Override
	public void setEnabled(boolean aEnabled)
	{
		super.setEnabled(aEnabled);
		// Kept alongside the superclass flag and read only by the interception check.
		this.enabled = aEnabled;
	}
}
