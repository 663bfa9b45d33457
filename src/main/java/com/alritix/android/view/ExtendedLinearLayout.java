/*
 * A LinearLayout whose setEnabled(false) makes onInterceptTouchEvent claim every touch, so
 * children get none until setEnabled(true).
 */
package com.alritix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

// @formatter:off
/**
 * ****************************************************************************************
 * 
 * Function: wrap the LinearLayout to ignore the touch events
 * 
 * ****************************************************************************************
 */
// @formatter:on
public class ExtendedLinearLayout extends LinearLayout
{
	private boolean enabled = true;

	public ExtendedLinearLayout(Context aContext, AttributeSet aAttrSet)
	{
		super(aContext, aAttrSet);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		// True means this layout consumes the gesture instead of dispatching it to a child.
		return !this.enabled;
	}

	@Override
	public void setEnabled(boolean aEnabled)
	{
		super.setEnabled(aEnabled);
		// Updated after the superclass call so interception matches the enabled state.
		this.enabled = aEnabled;
	}
}
