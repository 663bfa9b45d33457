/*
 * Gesture callbacks for a WheelScroller. A fling restarts its Scroller from position 0 with the
 * touch velocity and posts message 0, while plain scrolls are consumed without effect.
 */
package com.alritix.android.view.wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

/**
 * simple On gesture listener
 */
public final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WheelScroller owner;

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        WheelScroller.setPosition(owner, 0);
        Scroller scroller = WheelScroller.getScroller(owner);

      if (scroller != null) {
        // The y velocity is negated, so a downward fling (positive velocityY) makes y decrease. x
        // stays 0, and y is bounded only by the int range.
        scroller.fling(0, WheelScroller.getPosition(owner), 0,
                (int) (-velocityY), 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
      }
      WheelScroller.postMessage(owner, 0);
      return true;
    }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    return true;
  }

  FlingGestureListener(WheelScroller owner) {
        this.owner = owner;
    }
}
