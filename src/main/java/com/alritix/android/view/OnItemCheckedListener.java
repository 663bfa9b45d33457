/*
 * Callback that receives an item id and its new checked state.
 */
package com.alritix.android.view;

public interface OnItemCheckedListener
{
	void onItemChecked(int id, boolean checked);
}
