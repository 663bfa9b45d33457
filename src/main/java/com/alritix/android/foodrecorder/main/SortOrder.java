/*
 * Three constants, TIME, NAME and LV, with ordinals 0, 1 and 2.
 */
package com.alritix.android.foodrecorder.main;

enum SortOrder
{
	TIME,
	NAME,
	LV
}
