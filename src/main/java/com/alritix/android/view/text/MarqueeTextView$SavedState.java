package com.alritix.android.view.text;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Carries the marquee offset and scrolling flag across instance state saving.
 */
public final class MarqueeTextView$SavedState extends View.BaseSavedState {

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

  public MarqueeTextView$SavedState(MarqueeTextView view, Parcelable parcel) {
    // The view argument is not kept.
    super(parcel);
  }



  @Override
  public void writeToParcel(Parcel parcelOut, int flags) {
    super.writeToParcel(parcelOut, flags);
    // Written as a one-element boolean array followed by the offset; any reader must take them
    // back in this order.
    parcelOut.writeBooleanArray(new boolean[]{scrolling});
    parcelOut.writeFloat(offset);
  }
}
