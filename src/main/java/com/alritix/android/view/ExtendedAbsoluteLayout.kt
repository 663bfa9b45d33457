/*
 * Places each child at a fixed pixel offset from the group's top-left padding corner, with the
 * offset read from the child's own LayoutParams. onMeasure measures every child first, then sizes
 * the group to reach the rightmost and bottom-most child edges plus padding. onLayout uses the
 * same offsets with those measured sizes, so measuring must come before layout. Children marked
 * GONE are skipped in both passes. A disabled group intercepts every touch so that its children
 * never receive one.
 */
package com.alritix.android.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RemoteViews
import app.res.ids.ResourceIds

@Suppress("DEPRECATION")
@RemoteViews.RemoteView
open class ExtendedAbsoluteLayout : ViewGroup {
    /**
     * Mirrors the value passed to setEnabled so that onInterceptTouchEvent can read it.
     */
    private var enabled = true


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
    }

    /**
     * Only this class's LayoutParams are accepted, which is what makes the casts in onMeasure and
     * onLayout hold; any other params are converted through generateLayoutParams.
     */
    override fun checkLayoutParams(p: ViewGroup.LayoutParams): Boolean {
        return p is LayoutParams
    }

    /**
     * Default params wrap their content and put the child at offset (0, 0), the top-left padding
     * corner.
     */
    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams {
        return LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0)
    }

    override fun generateLayoutParams(attrs: AttributeSet): ViewGroup.LayoutParams {
        return LayoutParams(getContext(), attrs)
    }

    /**
     * Converted params keep the width and height, but both offsets start at zero.
     */
    override fun generateLayoutParams(p: ViewGroup.LayoutParams): ViewGroup.LayoutParams {
        return LayoutParams(p)
    }

    @Suppress("UNUSED_PARAMETER")
    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Returning true while disabled takes every touch away from the children, so they stay
        // inert even though their own enabled state is unchanged.
        return !enabled
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val count = getChildCount()

        for (i in 0 until count) {
            val child = getChildAt(i)
            if (child.getVisibility() != View.GONE) {
                val lp = child.getLayoutParams() as LayoutParams

                // Example: a paddingLeft of 8 and a leftOffset of 20 put the child's left edge at
                // 28.
                val childLeft = getPaddingLeft() + lp.leftOffset
                val childTop = getPaddingTop() + lp.topOffset
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
                        childTop + child.getMeasuredHeight())
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val count = getChildCount()
        var maxHeight = 0
        var maxWidth = 0

        // Find out how big everyone wants to be
        measureChildren(widthMeasureSpec, heightMeasureSpec)

        // Find rightmost and bottom-most child
        for (i in 0 until count) {
            val child = getChildAt(i)
            if (child.getVisibility() != View.GONE) {
                val childRight: Int
                val childBottom: Int

                val lp = child.getLayoutParams() as LayoutParams

                // Example: a child at leftOffset 30 that measures 100 wide reaches x = 130, and
                // the largest such value becomes maxWidth.
                childRight = lp.leftOffset + child.getMeasuredWidth()
                childBottom = lp.topOffset + child.getMeasuredHeight()

                maxWidth = Math.max(maxWidth, childRight)
                maxHeight = Math.max(maxHeight, childBottom)
            }
        }

        // Account for padding too
        maxWidth += getPaddingLeft() + getPaddingRight()
        maxHeight += getPaddingTop() + getPaddingBottom()

        // Check against minimum height and width
        maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight())
        maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth())

        // resolveSizeAndState lets an EXACTLY spec replace the content size and an AT_MOST spec
        // cap it; the 0 passes no child state flags.
        setMeasuredDimension(View.resolveSizeAndState(maxWidth, widthMeasureSpec, 0),
                View.resolveSizeAndState(maxHeight, heightMeasureSpec, 0))
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        this.enabled = enabled
    }


    class LayoutParams : ViewGroup.LayoutParams {
        /**
         * The horizontal, or X, location of the child within the view group.
         */
        var leftOffset = 0
            private set

        /**
         * The vertical, or Y, location of the child within the view group.
         */
        var topOffset = 0
            private set

        constructor(width: Int, height: Int, x: Int, y: Int): super(width, height) {
            this.leftOffset = x
            this.topOffset = y
        }

        constructor(c: Context, attrs: AttributeSet): super(c, attrs) {
            // Entries 0 and 1 of ResourceIds.zoomAttrs give the x and y offsets in pixels, each
            // defaulting to 0 when absent; recycle hands the TypedArray back for reuse.
            val a = c.obtainStyledAttributes(attrs, ResourceIds.zoomAttrs)
            leftOffset = a.getDimensionPixelOffset(0, 0)
            topOffset = a.getDimensionPixelOffset(1, 0)
            a.recycle()
        }

        constructor(source: ViewGroup.LayoutParams): super(source)
    }
}
