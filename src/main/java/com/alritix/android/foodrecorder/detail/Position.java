package com.alritix.android.foodrecorder.detail;

/**
 * Ordered placement values; by ordinal they run TOP, MIDDLE, BOTTOM, then NONE.
 */
enum Position {
    TOP,
    MIDDLE,
    BOTTOM,
    NONE
}
