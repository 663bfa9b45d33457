/*
 * A ViewPager page indicator view that tracks the current page and keeps a window of pages,
 * firstPage to lastPage, whose size follows pageCount. It also keeps an x position, indicatorX,
 * for the indicator. ViewPager callbacks drive it: onPageScrolled advances or retreats the current
 * page once a drag passes halfway. When the page leaves the window, the window shifts and
 * indicatorX animates by one dot step (dotSize * 2 + spacing). onPageSelected handles selections
 * made while idle, and jumps go through moveToPage. indicatorX uses Integer.MIN_VALUE as an unset
 * marker, which onMeasure fills in. Helper classes in the package reach private state through the
 * static accessors.
 */
package com.alritix.android.view.pageCtrl;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.res.ids.ResourceIds;

public final class FlexiblePageControl extends MotionPageControl implements ViewPager.OnPageChangeListener, ViewPager.OnAdapterChangeListener {
   /**
    * Dot size in pixels. Layout code uses dotSize * 2 per dot, so one step between dots is dotSize
    * * 2 + spacing, e.g. 3 * 2 + 4 = 10.
    */
   private float dotSize;
   private float borderWidth;
   /**
    * Gap between dots; also the minimum left and right padding.
    */
   private float spacing;
   private int maxVisible;
   /**
    * Inclusive bounds of the page window. adjustWindow and the constructor set them so that
    * lastPage - firstPage + 1 equals pageCount.
    */
   private int firstPage;
   private int lastPage;
   private final Paint secondaryPaint;
   private final Paint primaryPaint;
   private int pageCount;
   /**
    * Integer.MIN_VALUE means not yet computed. While it holds that value, onMeasure fills it in
    * and onPageSelected defers its move.
    */
   private int indicatorX;
   private int scrollDirection;
   /**
    * 2000 after a forward window shift, 2001 after a backward one, and 2002 (getIdleState)
    * otherwise; AnimationEndListener resets it to 2002.
    */
   private int animationState;
   private int scrollState;
   private float pageOffset;
   /**
    * At most one indicator animation is held; animateIndicator ends any running one before
    * replacing it.
    */
   private ValueAnimator animator;

   @Override
   public void onPageScrollStateChanged(int state) {
      this.scrollState = state;
   }

   @Override
   public void onPageSelected(int position) {
      // During drags onPageScrolled moves the indicator instead.
      if (this.scrollState == ViewPager.SCROLL_STATE_IDLE) {
         // indicatorX is still unset (before the first measure or after an adapter change), so the
         // move is posted to the message queue rather than applied to an invalid base.
         if (this.indicatorX == Integer.MIN_VALUE) {
            this.post(new PageScrollRunnable(this, position));
         } else {
            this.moveToPage(position);
         }
      }

   }

   @Override
   public void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
      // Back to the unset marker, so the next onMeasure recomputes the starting position for the
      // new adapter.
      this.indicatorX = Integer.MIN_VALUE;
      this.requestLayout();
      this.invalidate();
   }

   @Override
   public int getPaddingLeft() {
      // Never less than spacing, and computeIndicatorX starts from this value. E.g. XML padding 2
      // with spacing 8 gives 8, so x starts at 8 + dotSize.
      return (int)Math.max(super.getPaddingLeft(), this.spacing);
   }

   @Override
   public int getPaddingRight() {
      return (int)Math.max(super.getPaddingRight(), this.spacing);
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int widthMode = MeasureSpec.getMode(widthMeasureSpec);
      int widthSize = MeasureSpec.getSize(widthMeasureSpec);
      int heightMode = MeasureSpec.getMode(heightMeasureSpec);
      int heightSize = MeasureSpec.getSize(heightMeasureSpec);
      int height;
      // Width always takes the given size.
      if (heightMode == MeasureSpec.EXACTLY) {
         height = heightSize;
      } else {
         // Dot size and border, each counted twice, plus vertical padding. E.g. dotSize 3,
         // borderWidth 1 and no padding give (3 + 1) * 2 = 8.
         int idealHeight = (int)((this.dotSize + this.borderWidth) * 2 + this.getPaddingTop() + this.getPaddingBottom());
         // AT_MOST caps the ideal height; UNSPECIFIED takes it unchanged.
         if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(idealHeight, heightSize);
         } else {
            height = idealHeight;
         }
      }
      this.setMeasuredDimension(widthSize, height);
      // Runs on the first measure, and on the first measure after an adapter change, to set the
      // starting indicator position.
      if (this.indicatorX == Integer.MIN_VALUE) {
         this.indicatorX = this.computeIndicatorX();
      }
   }

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
   }

   /**
    * The static entry points below let AdapterDataObserver, AnimationEndListener and
    * PageScrollRunnable reach private members.
    */
   public static final void onDataChanged(FlexiblePageControl control) {
      control.updateIndicatorPosition();
   }

   public static final int getIdleState() {
      // Also the initial animationState set in the constructor.
      return 2002;
   }

   public static final void moveIndicator(FlexiblePageControl control, int position) {
      control.moveToPage(position);
   }

   public static final void setAnimationState(FlexiblePageControl control, int state) {
      control.animationState = state;
   }

   public static final void setPageOffset(FlexiblePageControl control, float offset) {
      control.pageOffset = offset;
   }

   public static final void setIndicatorX(FlexiblePageControl control, int x) {
      control.indicatorX = x;
   }

   public FlexiblePageControl(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      // Defaults that remain when no attributes are given or in edit mode.
      this.dotSize = (float)3;
      this.borderWidth = (float)1;
      this.secondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      this.primaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      this.indicatorX = Integer.MIN_VALUE;
      this.animationState = 2002;
      // the observer is created but not kept
      new AdapterDataObserver(this);
      // Layout preview stops here, with paints at their default style and color and with firstPage
      // and lastPage both 0.
      if (this.isInEditMode()) {
         return;
      }

      if (attrs != null) {
         // Indexes 0 to 5 are positions in ResourceIds.styleAttrs. A missing attribute reads as 0,
         // which makes colors transparent and sets size, spacing, page count or maxVisible to 0.
         TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.styleAttrs);
         Paint paint = this.primaryPaint;
         paint.setStyle(Paint.Style.FILL);
         paint.setColor(ta.getColor(2, 0));
         paint = this.secondaryPaint;
         paint.setStyle(Paint.Style.FILL);
         paint.setColor(ta.getColor(1, 0));
         this.dotSize =(float)ta.getDimensionPixelSize(3, 0);
         this.requestLayout();
         this.invalidate();
         this.spacing =(float)ta.getDimensionPixelSize(0, 0);
         this.requestLayout();
         this.invalidate();
         this.pageCount = ta.getInteger(5, 0);
         // firstPage and lastPage are still 0 here, so any pageCount other than 1 resets the
         // window to start at the current page. indicatorX is unset, so no position change
         // follows.
         this.updateIndicatorPosition();
         this.requestLayout();
         this.invalidate();
         this.maxVisible = ta.getInteger(4, 0);
         this.requestLayout();
         this.invalidate();
         ta.recycle();
      } else {
         Paint paint = this.primaryPaint;
         paint.setStyle(Paint.Style.FILL);
         paint.setColor(ContextCompat.getColor(context, android.R.color.black));
         paint = this.secondaryPaint;
         paint.setStyle(Paint.Style.FILL);
         paint.setColor(ContextCompat.getColor(context, android.R.color.darker_gray));
      }

      // Overrides whatever updateIndicatorPosition set, so the window spans pages 0 to pageCount -
      // 1. E.g. lastPage is -1 when pageCount is 0.
      this.firstPage = 0;
      this.lastPage = this.pageCount - 1;
   }

   public FlexiblePageControl(Context context, AttributeSet attrs) {
      this(context, attrs, -1);
   }

   /**
    * Resets the window when its size no longer equals pageCount. Then, if indicatorX is set and
    * differs from computeIndicatorX, it replaces indicatorX with the computed value, pulled left
    * one dot step for each page that lastPage lies beyond pageCount - 1.
    */
   private final void updateIndicatorPosition() {
      if (this.pageCount != this.lastPage - this.firstPage + 1) {
         this.firstPage = this.getCurrentPage();
         this.lastPage = this.getCurrentPage() + this.pageCount - 1;
      }

      if (this.indicatorX != Integer.MIN_VALUE) {
         int oldX = this.indicatorX;
         int rightmostX = this.computeIndicatorX();
         if (oldX != rightmostX) {
            if (this.lastPage > this.pageCount - 1) {
               // E.g. with step 10, pageCount 5 and lastPage 6, the overshoot is 6 - 4 = 2 steps,
               // so x moves 20 px left.
               rightmostX -= (int)(this.spacing + this.dotSize * 2) * (this.lastPage - (this.pageCount - 1));
               if (0 - this.pageCount <= 1) {
                  rightmostX -= (int)(this.spacing + this.dotSize * 2);
               }
            }

            this.indicatorX = rightmostX;
         }
      }

   }

   // horizontal start position of the indicator
   private final int computeIndicatorX() {
      int x = (int)((float)this.getPaddingLeft() + this.dotSize);
      // Any pageCount of zero or more returns left padding plus dotSize, e.g. padding 8 and
      // dotSize 3 give 11. The code below runs only for a negative count.
      if (this.pageCount >= 0) {
         return x;
      }

      int visible = this.maxVisible;
      if (this.pageCount + visible > 0) {
         visible = -this.pageCount;
      }

      // Trace: pageCount -3 and maxVisible 5 give visible 3. With x 11, dotSize 3 and spacing 4,
      // dotsWidth is 18 + 11 = 29, and x becomes 2 * 4 + 29 = 37.
      if (visible != 0) {
         float dotsWidth = visible * this.dotSize * 2 + x;
         visible--;
         x = (int)(visible * this.spacing + dotsWidth);
      }
      return x;
   }

   /**
    * Sets the current page and slides the window to contain it. If the page lies outside the old
    * window, indicatorX shifts against the movement by one step per page past the old bound. E.g.
    * with step 10, old window 0..4 and page 7, the delta is 3 and indicatorX drops by 30.
    */
   private final void moveToPage(int page) {
      this.setCurrentPage(page);
      // The old bounds are saved before adjustWindow changes them, because the shift is measured
      // from them.
      int oldFirstPage = this.firstPage;
      int oldLastPage = this.lastPage;
      this.adjustWindow();
      if (this.getCurrentPage() < oldFirstPage || this.getCurrentPage() > oldLastPage) {
         int oldX = this.indicatorX;
         int pageDelta;
         if (this.getCurrentPage() < oldFirstPage) {
            pageDelta = oldFirstPage - this.getCurrentPage();
            oldX += pageDelta * (int)(this.dotSize * 2 + this.spacing);
         } else {
            pageDelta = this.getCurrentPage() - oldLastPage;
            oldX -= pageDelta * (int)(this.dotSize * 2 + this.spacing);
         }

         this.indicatorX = oldX;
      }

      this.invalidate();
   }

   private final void animateIndicator(int startX, int endX) {
      ValueAnimator current = this.animator;
      // A running animation is ended first. end() jumps it to its final value and fires its end
      // listener, so its final state lands before the new animation starts.
      if (current != null) {
         if (current.isRunning()) {
            current = this.animator;
            if (current != null) {
               current.end();
            }
         }
      }

      this.animator = ValueAnimator.ofInt(startX, endX);
      current = this.animator;
      if (current != null) {
         current.setDuration(300L);
      }

      current = this.animator;
      if (current != null) {
         current.setInterpolator(new AccelerateDecelerateInterpolator());
      }

      current = this.animator;
      if (current != null) {
         current.addUpdateListener(new IndicatorUpdateListener(this, endX, startX));
      }

      current = this.animator;
      if (current != null) {
         // The end listener gets endX as its page argument. On finish, indicatorX becomes the
         // target x and the state returns to idle.
         current.addListener(new AnimationEndListener(this, endX));
      }

      current = this.animator;
      if (current != null) {
         current.start();
      }

   }

   /**
    * Slides the window just far enough to contain the current page while keeping its size at
    * pageCount. E.g. window 0..4 with current page 6 becomes 2..6, and window 3..7 with current
    * page 1 becomes 1..5. A page inside the window leaves it unchanged.
    */
   private final void adjustWindow() {
      if (this.getCurrentPage() > this.lastPage) {
         this.lastPage = this.getCurrentPage();
         this.firstPage = this.getCurrentPage() - (this.pageCount - 1);
      } else if (this.getCurrentPage() < this.firstPage) {
         this.firstPage = this.getCurrentPage();
         this.lastPage = this.getCurrentPage() + this.pageCount - 1;
      }

   }

   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      // A jump of more than one page, e.g. from a direct setCurrentItem, moves straight there.
      if (Math.abs(this.getCurrentPage() - position) > 1) {
         this.moveToPage(position);
      } else {
         int startX;
         int endX;
         // Forward drag: position equals the current page while its offset grows toward 1.
         if (position == this.getCurrentPage()) {
            // Advances once more than half of the next page shows and a next page exists. E.g.
            // current 3 of 5 at offset 0.6 becomes 4, while current 4 of 5 stays.
            if (positionOffset >= 0.5 && this.getCurrentPage() + 1 < this.pageCount) {
               this.scrollDirection = 1001;
               this.setCurrentPage(this.getCurrentPage() + 1);
               // Advancing past lastPage shifts the window and slides indicatorX left one step,
               // e.g. 10 px for dotSize 3 and spacing 4.
               if (this.getCurrentPage() > this.lastPage) {
                  this.animationState = 2000;
                  this.adjustWindow();
                  this.invalidate();
                  startX = this.indicatorX;
                  endX = (int)((float)startX - (this.dotSize * 2 + this.spacing));
                  this.animateIndicator(startX , endX);
                  return;
               }
            } else {
               // Below halfway, or with no next page, nothing changes.
               return;
            }
         } else if (position < this.getCurrentPage() && positionOffset <= 0.5) {
            // Backward drag: position is below the current page and its offset has fallen to 0.5
            // or less, so more than half of the earlier page shows.
            this.scrollDirection = 1000;
            this.setCurrentPage(position);
            // Stepping before firstPage mirrors the forward case: the window shifts back and
            // indicatorX slides right one step.
            if (this.getCurrentPage() < this.firstPage) {
               this.animationState = 2001;
               this.adjustWindow();
               this.invalidate();
               startX = this.indicatorX;
               endX = (int)((float)startX + (this.dotSize * 2 + this.spacing));
                this.animateIndicator(startX, endX);
               return;
            }
         } else {
            return;
         }

         // A page change inside the window needs no animation, so the state returns to idle and
         // the view redraws.
         this.animationState = 2002;
         this.invalidate();
      }

   }
}
