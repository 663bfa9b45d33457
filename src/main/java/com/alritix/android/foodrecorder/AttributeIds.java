/*
 * Exposes a public constant array of four fixed integer values.
 */
package com.alritix.android.foodrecorder;

public final class AttributeIds 
{
	public static final int[] attributeIds = new int[]
	{
        2130903309,
        2130903530,
        2130903531,
        2130903539
	};
}
