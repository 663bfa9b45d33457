/*
 * Observer that, when the adapter's data set changes, refreshes the control's page window and
 * indicator position, then requests a new layout and a redraw.
 */
package com.alritix.android.view.pageCtrl;

import android.database.DataSetObserver;

public final class AdapterDataObserver extends DataSetObserver {
   final FlexiblePageControl control;

   @Override
   public void onChanged() {
      FlexiblePageControl.onDataChanged(this.control);
      this.control.requestLayout();
      this.control.invalidate();
   }

   AdapterDataObserver(FlexiblePageControl control) {
      this.control = control;
   }
}
