/*
 * Callbacks for scroll start, each scrolled distance, settling and finish; a WheelScroller holds
 * one of these listeners.
 */
package com.alritix.android.view.wheel;

public interface ScrollListener {
  void onFinished();

  void onStarted();

  void onScroll(int distance);

  void onSettle();
}
