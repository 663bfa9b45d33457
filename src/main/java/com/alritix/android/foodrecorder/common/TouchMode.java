/*
 * Gesture states for the image browser: none, one-finger drag, two-finger zoom.
 */
package com.alritix.android.foodrecorder.common;

enum TouchMode 
{
	NONE, 
	DRAG, 
	ZOOM
}
