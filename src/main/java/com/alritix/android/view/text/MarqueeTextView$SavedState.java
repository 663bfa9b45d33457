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

  // Reads back what writeToParcel wrote, in the same order.
  private MarqueeTextView$SavedState(Parcel parcelIn) {
    super(parcelIn);
    boolean[] flags = new boolean[1];
    parcelIn.readBooleanArray(flags);
    scrolling = flags[0];
    offset = parcelIn.readFloat();
  }

  public static final Parcelable.Creator<MarqueeTextView$SavedState> CREATOR = new Parcelable.Creator<MarqueeTextView$SavedState>() {
    @Override
    public MarqueeTextView$SavedState createFromParcel(Parcel parcelIn) {
      return new MarqueeTextView$SavedState(parcelIn);
    }

    @Override
    public MarqueeTextView$SavedState[] newArray(int size) {
      return new MarqueeTextView$SavedState[size];
    }
  };


  @Override
  public void writeToParcel(Parcel parcelOut, int flags) {
    super.writeToParcel(parcelOut, flags);
    // Written as a one-element boolean array followed by the offset; any reader must take them
    // back in this order.
    parcelOut.writeBooleanArray(new boolean[]{scrolling});
    parcelOut.writeFloat(offset);
  }
}
