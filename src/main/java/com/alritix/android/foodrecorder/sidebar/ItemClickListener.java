/*
 * Receives a clicked view's id; TabColumn forwards tapped tab ids here.
 */
package com.alritix.android.foodrecorder.sidebar;

public interface ItemClickListener
{
	abstract void onItemClick(int aViewId);
}
