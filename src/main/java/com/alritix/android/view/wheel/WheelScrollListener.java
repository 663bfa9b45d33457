/*
 * Applies scroll events to a WheelView. Start sets its scrolling flag and notifies, and each
 * scroll moves the wheel and clamps the offset. Settle scrolls back any offset that is left, and
 * finish notifies, zeroes the offset and redraws.
 */
package com.alritix.android.view.wheel;

public final class WheelScrollListener implements ScrollListener {
  final WheelView wheel;

  @Override
  public void onFinished() {
    // The finished notification is sent only after a started one.
    if (WheelView.isScrolling(wheel)) {
      wheel.notifyScrollingFinished();
      WheelView.setScrolling(wheel, false);
    }

    WheelView.setScrollingOffset(wheel, 0);
    wheel.invalidate();
  }

  @Override
  public void onStarted() {
    WheelView.setScrolling(wheel, true);
    wheel.notifyScrollingStarted();
  }

  @Override
  public void onScroll(int distance) {
    WheelView.doScroll(wheel, distance);
    int height = wheel.getHeight();
    WheelScroller scroller;

    // Example: with height 200 and an offset of 230 after doScroll, the offset is clamped to 200
    // and the scroller is forced to finish.
    if (WheelView.getScrollingOffset(wheel) > height) {
      WheelView.setScrollingOffset(wheel, height);
      scroller = WheelView.getScroller(wheel);

      if (scroller == null) {
        return;
      }

      scroller.finishScroller();
    } else if (WheelView.getScrollingOffset(wheel) < -height) {
      WheelView.setScrollingOffset(wheel, -height);
      scroller = WheelView.getScroller(wheel);

      if (scroller == null) {
        return;
      }

      scroller.finishScroller();
    }
  }

  @Override
  public void onSettle() {
    // Offsets of one pixel or less are left alone. An offset of 5 instead starts a scroll of 5
    // with duration 0, which startScroll turns into 400 ms.
    if (Math.abs(WheelView.getScrollingOffset(wheel)) > 1) {
      WheelScroller scroller = WheelView.getScroller(wheel);

      if (scroller != null) {
        scroller.startScroll(WheelView.getScrollingOffset(wheel), 0);
      }
    }
  }

  WheelScrollListener(WheelView wheel) {
     this.wheel = wheel;
  }
}
