package com.alritix.android.view.wheel;

public final class WheelRange {
  private final int count;

  private final int start;

  public final boolean contains(int index) {
      // Covers start to start + count - 1 inclusive, so a count of zero contains no index; start 3
      // and count 2 contain 3 and 4.
      return index >= start && index <= start + count - 1;
  }

  // bits of the mask select the default value 0 for start (1) and count (2)
  public WheelRange(int start, int count,  int mask) {
      if ((mask & 1) != 0) {
          start = 0;
      }

      if ((mask & 2) != 0) {
        count = 0;
      }

      this.start = start;
      this.count = count;
  }
}
