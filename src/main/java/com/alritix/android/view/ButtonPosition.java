/*
 * Positions a toggle button can hold within its group, choosing its background.
 */
package com.alritix.android.view;

enum ButtonPosition 
{
    LEFT,
    MIDDLE,
    RIGHT,
    SINGLE
}
