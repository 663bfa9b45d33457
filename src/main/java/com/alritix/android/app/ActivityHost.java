package com.alritix.android.app;

import android.app.Activity;

/**
 * A screen that can hand out its Activity, for the helpers that need the current one.
 */
public interface ActivityHost
{
	/**
	 * The Activity of this screen, for the helpers that need the current one.
	 */
	public Activity getActivity();
}
