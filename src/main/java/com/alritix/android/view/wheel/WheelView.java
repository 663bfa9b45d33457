/*
 * A wheel view that keeps a scroll offset and a scrolling flag, which its scroller and scroll
 * listener read and change through the static accessors. Each constructor makes a WheelScroller
 * tied to a WheelScrollListener for this view. doScroll adds a delta to the offset and redraws.
 * invalidateWheel redraws, first emptying the recycler and resetting the offset when asked to.
 * Scrolling listeners hear of start and finish in the order they were added.
 */
package com.alritix.android.view.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

/**
 * Holds the wheel's scrolling state and offset, which its WheelScrollListener and WheelScroller
 * drive.
 */
public final class WheelView extends View {
  private boolean scrolling;

  private int scrollingOffset;

  private final WheelScroller scroller;

  private final ItemRecycler recycler = new ItemRecycler(this);

  /**
   * The list may hold the same listener twice, and that listener is then notified twice.
   */
  private final List scrollingListeners = new LinkedList();

  public WheelView(Context context) {
      super(context);
      scroller = new WheelScroller(context, new WheelScrollListener(this));
  }

  public WheelView(Context context, AttributeSet attrs) {
      super(context, attrs);
      scroller = new WheelScroller(context, new WheelScrollListener(this));
  }

  public final void addScrollingListener(ScrollListener listener) {
      scrollingListeners.add(listener);
  }

  public final void notifyScrollingStarted() {
      for (Object listener : scrollingListeners) {
          ((ScrollListener) listener).onStarted();
      }
  }

  public final void notifyScrollingFinished() {
      for (Object listener : scrollingListeners) {
          ((ScrollListener) listener).onFinished();
      }
  }

  /**
   * Clearing the caches also drops the cached item views and the offset.
   */
  public final void invalidateWheel(boolean clearCaches) {
      if (clearCaches) {
          recycler.clearAll();
          scrollingOffset = 0;
      }

      invalidate();
  }

  private final void scroll(int delta) {
      // The delta is added, not set: an offset of 10 and a delta of -4 leave 6.
      scrollingOffset += delta;
      invalidate();
  }

  public static final boolean isScrolling(WheelView wheel) {
      return wheel.scrolling;
  }

  public static final void setScrolling(WheelView wheel, boolean scrolling) {
      wheel.scrolling = scrolling;
  }

  public static final int getScrollingOffset(WheelView wheel) {
      return wheel.scrollingOffset;
  }

  public static final void setScrollingOffset(WheelView wheel, int offset) {
      wheel.scrollingOffset = offset;
  }

  public static final WheelScroller getScroller(WheelView wheel) {
      return wheel.scroller;
  }

  public static final void doScroll(WheelView wheel, int delta) {
      wheel.scroll(delta);
  }
}
