/*
 * Drives wheel scrolling with an Android Scroller and a GestureDetector whose listener handles
 * flings, and reports to a ScrollListener. startScroll restarts the Scroller from y 0 and posts
 * message 0, while settle calls onSettle and posts message 1. All instances share one static
 * ScrollHandler, and each message is tagged with the instance that sent it. The scrolling flag
 * makes onStarted and onFinished fire once per run.
 */
package com.alritix.android.view.wheel;

import android.content.Context;
import android.os.Message;
import android.view.GestureDetector;
import android.widget.Scroller;

public final class WheelScroller {
  private static final ScrollHandler handler;

  private final GestureDetector gestureDetector;


  private final FlingGestureListener gestureListener;


  private final ScrollListener listener;

  private boolean scrolling;

  private int position;

  private final Context context;

  private Scroller scroller;

  public static final void settle(WheelScroller owner) {
      owner.listener.onSettle();
      // sendMessage drops any message 0 that onSettle may have posted through startScroll, so only
      // message 1 stays pending.
      owner.sendMessage(1);
  }

  public final void startScroll(int delta, int duration) {

        if (scroller != null) {
          scroller.forceFinished(true);
        }

        // position tracks the Scroller's y value, which restarts at 0.
        position = 0;

      if (scroller != null) {
        if (duration == 0) {
          // A duration of 0 selects 400 ms.
          duration = 400;
        }
        scroller.startScroll(0, 0, 0, delta, duration);
      }

      sendMessage(0);
      if (!scrolling) {
        scrolling = true;
        listener.onStarted();
      }
    }

  // replaces any pending handler message with the given one
  private final void sendMessage(int what) {
      // The handler is shared, so only this instance's own pending messages are dropped.
      handler.removeMessages(0, this);
      handler.removeMessages(1, this);
      Message message = handler.obtainMessage(what);
      message.obj = this;
      handler.sendMessage(message);
    }

  public WheelScroller(Context context, ScrollListener listener) {
      this.context = context;
      this.listener = listener;
      gestureListener = new FlingGestureListener(this);
      gestureDetector = new GestureDetector(this.context, gestureListener);
      gestureDetector.setIsLongpressEnabled(false);
      scroller = new Scroller(this.context);
  }

  public static final int getPosition(WheelScroller owner) {
      return owner.position;
  }

  public static final ScrollListener getListener(WheelScroller owner) {
      return owner.listener;
  }

  public static final Scroller getScroller(WheelScroller owner) {
      return owner.scroller;
  }

  public static final void setPosition(WheelScroller owner, int position) {
      owner.position = position;
  }

  public static final void postMessage(WheelScroller owner, int what) {
      owner.sendMessage(what);
  }

  public final void stopScrolling() {
    // Calling this when not scrolling does nothing.
    if (scrolling) {
      listener.onFinished();
      scrolling = false;
    }
  }

  public final void finishScroller() {
      if (scroller != null) {
          scroller.forceFinished(true);
      }
  }

  static {
    // One handler is created when the class loads, and it serves every instance.
    handler = new ScrollHandler();
  }
}
