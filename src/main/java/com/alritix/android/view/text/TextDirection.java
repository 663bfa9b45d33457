package com.alritix.android.view.text;

/**
 * Marquee scrolling direction.
 */
public enum TextDirection {
  RightToLeft,
  LeftToRight
}
