/*
 * Passes adapter data-set events to its WheelView: a change calls invalidateWheel(false), and an
 * invalidation calls invalidateWheel(true).
 */
package com.alritix.android.view.wheel;

import android.database.DataSetObserver;

public final class WheelDataObserver extends DataSetObserver {
  final WheelView wheel;

  WheelDataObserver(WheelView wheel) {
     this.wheel = wheel;
  }

  @Override
  public void onChanged() {
      wheel.invalidateWheel(false);
  }

  @Override
  public void onInvalidated() {
      wheel.invalidateWheel(true);
  }
}
