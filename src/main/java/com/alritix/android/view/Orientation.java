/*
 * Layout direction that SwitchItemView uses to arrange its text and switch.
 */
package com.alritix.android.view;

public enum Orientation 
{
	HORIZONTAL,
	VERTICAL
}
