/*
 * A single-line TextView that paints its own text at a horizontal offset. While scrolling is set,
 * each draw moves that offset by speed and invalidates the view, which gives a looping marquee.
 * The nested SavedState keeps the offset and the scrolling flag across state saving.
 */
package com.alritix.android.view.text;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public final class MarqueeTextView extends TextView {
  /**
   * Starts false, and within this class only onRestoreInstanceState sets it; onDraw stops
   * animating while it is false.
   */
  private boolean scrolling;

  private float scrollOffset;

  private float speed;

  private TextDirection direction;

  public MarqueeTextView(Context context, AttributeSet attrs) {
      super(context, attrs);
      speed = 1.2f;
      direction = TextDirection.RightToLeft;
      setSingleLine();
  }

  public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      speed = 1.2f;
      direction = TextDirection.RightToLeft;
      setSingleLine();
  }

  @Override
  public void onDraw(Canvas canvas) {
      // Nothing is drawn or animated while the view is hidden or gone.
      if (getVisibility() != View.VISIBLE) {
          return;
      }

      String text = getText().toString();
      // super.onDraw is not called, so this is the only text painted. x is minus the offset, and
      // the baseline sits one text size below the top padding.
      canvas.drawText(text, 0.0f - scrollOffset, getTextSize() + getPaddingTop(), getPaint());

      if (!scrolling) {
          return;
      }

      switch (direction) {
          case RightToLeft:
              // Once the text has left on the left, it comes in again from the right edge.
              scrollOffset += speed;
              // Example with speed 1.2, text width 100 and view width 300: the offset rises by 1.2
              // per frame and passes 100 once the text is fully off the left. Resetting it to -300
              // then draws the text at x = 300, just past the right edge.
              if (scrollOffset > getPaint().measureText(text)) {
                  scrollOffset = -getWidth();
              }
              break;

          case LeftToRight:
              scrollOffset -= speed;
              // Once the text has left on the right, it comes in again from the left edge.
              if (scrollOffset < -getWidth()) {
                  // Resetting to the text width, for example 100, draws the text at x = -100,
                  // fully hidden left of the view.
                  scrollOffset = getPaint().measureText(text);
              }
              break;

          default:
              break;
      }

      // Each frame requests the next one, so speed is measured per frame.
      invalidate();
  }

  @Override
  public void onRestoreInstanceState(Parcelable state) {
      SavedState savedState;

      // Anything thrown during restore is caught and ignored, which leaves the offset and flag as
      // they were.
      try {
          if (state instanceof SavedState) {
              savedState = (SavedState) state;
          } else {
              super.onRestoreInstanceState(state);
              return;
          }

          super.onRestoreInstanceState(savedState.getSuperState());
          scrollOffset = savedState.getOffset();
          scrolling = savedState.isScrolling();
      } catch (Throwable ignore) {
      }
  }

  @Override
  public Parcelable onSaveInstanceState() {
      Parcelable superState = super.onSaveInstanceState();

      // When the superclass saves nothing, null is returned and the offset and flag are lost.
      if (superState != null) {
          SavedState results = new SavedState(this, superState);
          results.setScrolling(scrolling);
          results.setOffset(scrollOffset);
          return results;
      }

      return null;
  }

  public static final class SavedState extends View.BaseSavedState {

    private float offset;

    private boolean scrolling;

    public final boolean isScrolling() {
        return scrolling;
    }

    public final float getOffset() {
        return offset;
    }

    public final void setScrolling(boolean flag) {
        scrolling = flag;
    }

    public final void setOffset(float f) {
        offset = f;
    }

    /**
     * The view argument is not used; only the superclass state is kept.
     */
    public SavedState(MarqueeTextView view, Parcelable parcel) {
      super(parcel);
    }

    // Reads back what writeToParcel wrote, in the same order.
    private SavedState(Parcel parcelIn) {
      super(parcelIn);
      boolean[] flags = new boolean[1];
      parcelIn.readBooleanArray(flags);
      scrolling = flags[0];
      offset = parcelIn.readFloat();
    }

    public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
      @Override
      public SavedState createFromParcel(Parcel parcelIn) {
        return new SavedState(parcelIn);
      }

      @Override
      public SavedState[] newArray(int size) {
        return new SavedState[size];
      }
    };


    @Override
    public void writeToParcel(Parcel parcelOut, int flags) {
      super.writeToParcel(parcelOut, flags);
      // This is written as a one-element array because the reader allocates exactly one element,
      // and the float must follow it in this order.
      parcelOut.writeBooleanArray(new boolean[]{scrolling});
      parcelOut.writeFloat(offset);
    }
  }
}
