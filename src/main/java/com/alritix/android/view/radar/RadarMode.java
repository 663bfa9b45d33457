package com.alritix.android.view.radar;

/**
 * How RadarView applies the heading: FIXED_ROTATION turns the wedge, SELF_ROTATION turns the
 * targets' bearings.
 */
public enum RadarMode
{
    FIXED_ROTATION,
    SELF_ROTATION
}
