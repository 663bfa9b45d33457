/*
 * Base view that stores the current page index, which subclasses read and write through the
 * protected accessors. At construction it captures the density-scaled paging touch slop from
 * ViewConfiguration. Touch handling returns exactly what View.onTouchEvent returns.
 */
package com.alritix.android.view.pageCtrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class MotionPageControl extends View {
   private float lastTouchX;
   private int activePointerId;
   private final int touchSlop;
   private int currentPage;

   protected final int getCurrentPage() {
      return this.currentPage;
   }

   protected final void setCurrentPage(int page) {
      this.currentPage = page;
   }


   @Override
   public boolean onTouchEvent(MotionEvent ev) {
       if(super.onTouchEvent(ev)) {
           return true;
       }
       else {
           return false;
       }
   }


   public MotionPageControl(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.lastTouchX = -1.0F;
      this.activePointerId = -1;
      ViewConfiguration configuration = ViewConfiguration.get(context);
      this.touchSlop = configuration.getScaledPagingTouchSlop();
   }

   public MotionPageControl(Context context, AttributeSet attrs) {
      // A defStyleAttr of 0 applies no default style attribute.
      this(context, attrs, 0);
   }
}
