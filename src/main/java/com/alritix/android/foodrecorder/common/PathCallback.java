/*
 * Callback interface that receives a selected file path as a string.
 */
package com.alritix.android.foodrecorder.common;

public interface PathCallback
{
	void onPathSelected(final String aPath);
}
