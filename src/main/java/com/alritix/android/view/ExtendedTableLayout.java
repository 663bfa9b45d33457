/*
 * A TableLayout whose setEnabled(false) makes onInterceptTouchEvent return true, so rows and cells
 * get no touches until it is enabled again.
 */
package com.alritix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TableLayout;

// @formatter:off
/**
 * ****************************************************************************************
 * 
 * Function: wrap the TableLayout to ignore the touch events
 * 
 * ****************************************************************************************
 */
// @formatter:on
public class ExtendedTableLayout extends TableLayout
{
	private boolean enabled = true;

	public ExtendedTableLayout(Context aContext, AttributeSet aAttrSet)
	{
		super(aContext, aAttrSet);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		// Intercepting hands the gesture to this layout's own onTouchEvent.
		return !this.enabled;
	}

	@Override
	public void setEnabled(boolean aEnabled)
	{
		super.setEnabled(aEnabled);
		this.enabled = aEnabled;
	}
}
