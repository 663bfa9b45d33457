/*
 * Two sizing choices: wrap to the content, or an average size.
 */
package com.alritix.android.view;

public enum SizeMode 
{
	WRAP_CONTENT,
	AVERAGE
}
