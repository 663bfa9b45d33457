/*
 * A FrameLayout that can be inflated with XML attributes and adds no behaviour of its own.
 */
package com.alritix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class SlideLayout extends FrameLayout
{
    public SlideLayout(final Context aContext, AttributeSet aAttrSet)
    {
        super(aContext, aAttrSet);
    }
}
