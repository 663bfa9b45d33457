/*
 * Lays out children side by side as full-size pages and lets the user swipe horizontally between
 * them, snapping to a page on release. onInterceptTouchEvent decides when a mostly horizontal drag
 * becomes a scroll and takes the gesture from the children; onTouchEvent then moves the content
 * with scrollBy and, on release, picks a page from the fling speed or the nearest page. snapToPage
 * starts a Scroller animation that computeScroll advances on each frame. currentPage, shared by
 * all of these, also sets the scroll position after every measure.
 */
package com.alritix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public final class ScrollLayout extends ViewGroup
{
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    /**
     * STOP until a drag passes the slop or a touch lands during a running snap; any other state
     * makes the layout claim the gesture.
     */
    private TouchState touchState = TouchState.TOUCH_STATE_STOP;
    private boolean circular; //cyclic type or not
    /**
     * When true, dragging past the first or last page still moves the content; when false those
     * moves are swallowed.
     */
    private boolean overscrollAllowed;
    /**
     * Index of the page in view; the matching scroll offset is this index times the width.
     */
    private int currentPage;
    private float lastTouchY;
    private float lastTouchX;
    /**
     * Minimum horizontal travel in pixels before a drag counts as scrolling.
     */
    private int touchSlop;

    /**
     * Upper limit in milliseconds for a snap animation.
     */
    private int maxScrollDuration;


    public ScrollLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        this.scroller = new Scroller(this.getContext());
        this.circular = false;
        this.overscrollAllowed = true;

        final ViewConfiguration configuration = ViewConfiguration.get(this.getContext());

        // Takes 10 pixels off the platform's scaled slop, so scrolling starts after a shorter
        // drag.
        this.touchSlop = configuration.getScaledTouchSlop() - 10;
        this.lastTouchY = 0;
        this.lastTouchX = 0;
        this.maxScrollDuration = 800;
        // Page 1 in circular mode, where rotation keeps the shown page at index 1; page 0
        // otherwise.
        this.currentPage = (this.circular ? 1 : 0);
    }

    /**
     * Places each child at top 0 directly right of the previous one using its measured size,
     * skipping GONE children; two 480-wide pages span 0 to 480 and 480 to 960.
     */
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        int childLeft = 0;
        int childCount = this.getChildCount();

        for (int i = 0; i < childCount; i++)
        {
            View childView = this.getChildAt(i);

            if ((childView == null) || childView.getVisibility() != View.GONE)
            {
                int childWidth = childView.getMeasuredWidth();

                childView.layout(childLeft, 0, childLeft + childWidth, childView.getMeasuredHeight());
                childLeft += childWidth;
            }
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int screenWidth = MeasureSpec.getSize(widthMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);

        // Pages are sized from the exact width and height given, so other measure modes are
        // rejected.
        if (widthSpecMode != MeasureSpec.EXACTLY)
        {
            throw new IllegalStateException("ScrollLayout only canmCurScreen run at EXACTLY mode!");
        }

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        if (heightSpecMode != MeasureSpec.EXACTLY)
        {
            throw new IllegalStateException("ScrollLayout only can run at EXACTLY mode!");
        }

        int count = this.getChildCount();

        for (int i = 0; i < count; i++)
        {
            // Each child gets the parent's own specs, so every page is exactly one parent wide and
            // tall.
            this.getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }

        // Re-aligns the scroll to the current page after each measure, e.g. page 2 at width 480
        // scrolls to 960, so a size change keeps the same page in view.
        this.scrollTo(this.currentPage * screenWidth, 0);
    }

    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        int action = ev.getAction();

        // Once a scroll is under way, further moves go straight to onTouchEvent without
        // re-checking.
        if ((action == MotionEvent.ACTION_MOVE) && (this.touchState != TouchState.TOUCH_STATE_STOP))
        {
            return true;
        }

        final float x = ev.getX();
        final float y = ev.getY();

        switch (action)
        {
            case MotionEvent.ACTION_MOVE:
                final float xDiff = Math.abs(x - this.lastTouchX);
                final float yDiff = Math.abs(y - this.lastTouchY);

                // A mostly vertical move is left to the children.
                if (xDiff < yDiff)
                {
                    return false;
                }

                // lastTouchX is not updated on moves here, so the distance is measured from the
                // down point and builds up until it reaches touchSlop.
                boolean xMoved = ((int) Math.abs(this.lastTouchX - x)) >= this.touchSlop;

                if (xMoved)
                {
                    this.touchState = TouchState.TOUCH_STATE_SCROLLING;
                }

                break;
            case MotionEvent.ACTION_DOWN:
                this.lastTouchX = x;
                this.lastTouchY = y;
                // A touch landing while a snap is still animating is claimed at once, so the user
                // can catch the moving pages.
                this.touchState = (this.scroller.isFinished() ? TouchState.TOUCH_STATE_STOP : TouchState.TOUCH_STATE_SCROLLING);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.touchState = TouchState.TOUCH_STATE_STOP;
                break;
        }

        // True hands this and the later events of the gesture to onTouchEvent.
        return (this.touchState != TouchState.TOUCH_STATE_STOP);
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        if (this.velocityTracker == null)
        {
            // One tracker per gesture: created on the first event, recycled and cleared on up or
            // cancel.
            this.velocityTracker = VelocityTracker.obtain();
        }

        if (this.velocityTracker != null)
        {
            this.velocityTracker.addMovement(event);
        }

        int width;
        int scrollX;
        final float x = event.getX();
        final float y = event.getY();
        final int action = event.getAction();

        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
            {
                if (this.scroller != null && !this.scroller.isFinished())
                {
                    if (this.scroller != null)
                    {
                        // Stops a running snap where it is, so the drag continues from the current
                        // offset.
                        this.scroller.abortAnimation();
                    }
                }

                this.lastTouchX = x;
                this.lastTouchY = y;
            }
            break;

            case MotionEvent.ACTION_MOVE:
            {
                // Positive when the finger moves left, which scrolls toward higher pages.
                int deltaX = (int) (this.lastTouchX - x);

                this.lastTouchX = x;
                this.lastTouchY = y;

                // Dragging right on the first page or left on the last clears the tracked velocity
                // so release does not fling, and drops the move entirely when overscroll is off.
                if (((deltaX < 0) && (this.currentPage == 0)) || ((deltaX > 0) && (this.currentPage == this.getChildCount() - 1)))
                {
                    if (this.velocityTracker != null)
                    {
                        this.velocityTracker.clear();
                    }

                    if (!this.overscrollAllowed)
                    {
                        return true;
                    }
                }

                this.scrollBy(deltaX, 0);
            }
            break;

            case MotionEvent.ACTION_CANCEL:

                if (this.velocityTracker != null)
                {
                    this.velocityTracker.recycle();
                }

                this.velocityTracker = null;
                this.touchState = TouchState.TOUCH_STATE_STOP;

                break;

            case MotionEvent.ACTION_UP:

                if (this.velocityTracker != null)
                {
                    // Velocity in pixels per second.
                    this.velocityTracker.computeCurrentVelocity(1000);

                    int velocityX = (int) this.velocityTracker.getXVelocity();

                    // A rightward fling faster than 400 px/s goes back a page and a leftward one
                    // goes forward, each only if that page exists.
                    if (velocityX > 400 && this.currentPage > 0)
                    {
                        snapToPage(this.currentPage - 1);
                    }
                    else if (velocityX < -400 && this.currentPage < this.getChildCount() - 1)
                    {
                        snapToPage(this.currentPage + 1);
                    }
                    else
                    {
                        width = this.getWidth();
                        scrollX = this.getScrollX();

                        // Otherwise rounds to the nearest page: width 480 and scrollX 700 give
                        // (240 + 700) / 480 = 1.
                        snapToPage((width / 2 + scrollX) / width);
                    }
                }

                if (this.velocityTracker != null)
                {
                    this.velocityTracker.recycle();
                }

                this.velocityTracker = null;
                this.touchState = TouchState.TOUCH_STATE_STOP;

                break;
        }

        // Always consumes the event so the rest of the gesture keeps coming here.
        return true;
    }

    public void computeScroll()
    {
        // Runs during drawing; while the Scroller is active, moves to its current position and
        // asks for another frame until the animation ends.
        if ((this.scroller != null) && this.scroller.computeScrollOffset())
        {
            this.scrollTo(scroller.getCurrX(), this.scroller.getCurrY());
            this.postInvalidate();
        }
    }

    /*
    Scrolls smoothly to the given page; in circular mode the children are rotated first.
     */
    public void snapToPage(int whichPage)
    {
        int childCount = this.getChildCount();
        // Clamps the target into 0 to childCount - 1: 7 with five children becomes 4, and -2
        // becomes 0.
        int maxNum = Math.min(whichPage, childCount - 1);
        int newX = 0;
        int delta;

        whichPage = Math.max(0, maxNum);

        // Nothing is animated when the content already sits exactly on the target page.
        if (this.getScrollX() != this.getWidth() * whichPage)
        {
            // Distance still to travel: width 480, target 1 and scrollX 300 give 180.
            delta = this.getWidth() * whichPage - this.getScrollX();

            if (this.circular)
            {
                if (whichPage > this.currentPage)
                { // forward
                    // Store the view at the front.
                    int indexToRemove = 0;
                    int indexToAdd = this.getChildCount();
                    View viewToMoveToEnd = this.getChildAt(indexToRemove);

                    // Add it to the back.
                    this.removeViewAt(indexToRemove);
                    // Removal shrank the child count by one, so indexToAdd - 1 is now the last
                    // position.
                    this.addView(viewToMoveToEnd, indexToAdd - 1);

                    // Put the target page in focus again.
                    int offset = this.getWidth() - this.getWidth() * whichPage;
                    newX = this.getScrollX() + offset;

                }
                else if (whichPage < this.currentPage)
                { // backward
                    // Store the view at the back.
                    int indexToRemove = this.getChildCount() - 1;
                    View viewToMoveToEnd = this.getChildAt(indexToRemove);

                    // Add it to the front.
                    this.removeViewAt(indexToRemove);
                    this.addView(viewToMoveToEnd, 0);

                    // Put the target page in focus again.
                    delta = -this.getScrollX();
                    newX = this.getWidth() + this.getScrollX();
                }
                else
                {
                    newX = this.getScrollX();
                }
            }
            else
            {
                // Without rotation the animation starts from the present offset.
                newX = this.getScrollX();
            }

            // Two milliseconds per pixel, capped: 180 px takes 360 ms, while 600 px would take
            // 1200 and is cut to 800.
            int duration = 2 * Math.abs(delta);

            if (duration > this.maxScrollDuration)
            {
                duration = this.maxScrollDuration;
            }

            if (this.scroller != null)
            {
                // The Scroller only computes positions; computeScroll applies them on the redraws
                // triggered by the invalidate below.
                this.scroller.startScroll(newX, 0, delta, 0, duration);
            }

            this.invalidate();
        }

        // The page is taken even when no scroll is left to run, e.g. after a drag of exactly one
        // page. In circular mode the target always ends up at index 1 after rotation.
        this.currentPage = (circular ? 1 : whichPage);
    }
}
