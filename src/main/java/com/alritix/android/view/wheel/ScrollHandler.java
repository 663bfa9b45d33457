package com.alritix.android.view.wheel;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Scroller;

/**
 * The handler shared by all WheelScrollers; each message carries its scroller in obj. Message 0
 * follows a running scroll or fling, message 1 the settling scroll after it.
 */
final class ScrollHandler extends Handler {
  ScrollHandler() {
      super(Looper.getMainLooper());
  }

  @Override
  public void handleMessage(Message msg) {
      WheelScroller owner = (WheelScroller) msg.obj;
      Scroller scroller = WheelScroller.getScroller(owner);

      scroller.computeScrollOffset();
      int currY = scroller.getCurrY();
      // The step since the last message is the old position minus the new, e.g. 120 then 90 gives
      // 30.
      int delta = WheelScroller.getPosition(owner) - currY;
      WheelScroller.setPosition(owner, currY);

      if (delta != 0) {
          WheelScroller.getListener(owner).onScroll(delta);
      }

      // The scroller may stop short of its final y, so it is finished by hand there.
      if (Math.abs(currY - scroller.getFinalY()) < 1) {
          scroller.forceFinished(true);
      }

      if (!scroller.isFinished()) {
          // The same what is posted again, so the scroll keeps being followed until it finishes.
          WheelScroller.postMessage(owner, msg.what);
      } else if (msg.what == 0) {
          // A finished scroll (0) goes on to settle; a finished settle (1) ends the scrolling.
          WheelScroller.settle(owner);
      } else {
          owner.stopScrolling();
      }
  }
}
