/*
 * Marks whether ScrollLayout is idle or has claimed the current gesture as a horizontal scroll.
 */
package com.alritix.android.view;

enum TouchState
{
    TOUCH_STATE_STOP, TOUCH_STATE_SCROLLING
}
