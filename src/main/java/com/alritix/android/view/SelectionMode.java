/*
 * Two selection modes for a group: inclusive or exclusive selection.
 */
package com.alritix.android.view;

public enum SelectionMode 
{
    INCLUSIVE_MODE,
    EXCLUSIVE_MODE
}
