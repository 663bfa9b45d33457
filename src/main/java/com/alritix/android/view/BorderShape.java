package com.alritix.android.view;

/**
 * Border shape of BorderTextView: rounded or square corners.
 */
public enum BorderShape
{
	ANGLE_ROUND,
	/**
	 * Square corners, where ANGLE_ROUND has rounded ones.
	 */
	ANGLE_RIGHT
}
