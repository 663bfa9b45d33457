/*
 * Lines up views horizontally in the centre, giving each one equal left and right margins, 15
 * pixels unless another margin is passed.
 */
package com.alritix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class ToolBar extends LinearLayout
{
    private int margin;

    public ToolBar(Context aContext)
    {
        super(aContext);

        this.margin = 15;

        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
    }

    public ToolBar(Context aContext, AttributeSet attrs)
    {
        super(aContext, attrs);

        // Both constructors set the same margin and centring, so a change has to go into each.
        this.margin = 15;

        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
    }

    public void addView(View aView)
    {
        // Uses the default margin, which leaves neighbouring views 30 pixels apart.
        this.addView(aView, this.margin);
    }

    public void addView(View view, int margin)
    {
        // A null view is ignored rather than added.
        if (view != null)
        {
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            params.setMargins(margin, 0, margin, 0);
            // Resolves to the base addView(View, LayoutParams), not the int overload above, so
            // this does not recurse.
            this.addView(view, params);
        }
    }
}
