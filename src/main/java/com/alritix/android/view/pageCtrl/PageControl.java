/*
 * Horizontal, centered row of ImageView dots, one per page, each showing the inactive drawable
 * until selectPage marks one active. The attribute-set constructor builds no dots. The page-count
 * constructor builds them, selects the first and makes the row visible.
 */
package com.alritix.android.view.pageCtrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alritix.android.foodrecorder.R;

import java.util.ArrayList;

public final class PageControl extends LinearLayout
{
    private int dotPadding;
    private int activeDrawable;
    private int inactiveDrawable;
    private ArrayList pages;
    private int selectedIndex;
    
    
    public PageControl(Context aContext, AttributeSet aAttrs)
    {
        super(aContext, aAttrs);

        initialize(aContext);
    }
    
    public PageControl(Context aContext, int nPageNum, int mask) 
    {
        super(aContext);
        
        // Bit value 2 in mask forces zero pages, leaving the row empty and its visibility unchanged.
        if ((mask & 0x2) != 0)
        {
            nPageNum = 0;
        }

        initialize(aContext);

        if (nPageNum > 0)
        {
            if (nPageNum != pages.size())
            {
                removeAllViews();
                pages.clear();
                
                for (int i = 0; i < nPageNum; i++)
                {
                    ImageView view = new ImageView(getContext());
                    view.setImageResource(inactiveDrawable);
                    // Right padding is dotPadding except on the last dot, so wider gaps appear
                    // only between dots. dotPadding is 6dp rounded, e.g. density 2.0 gives
                    // (int)12.5 = 12 px.
                    view.setPadding(3, 3, (i < (nPageNum - 1)) ? dotPadding : 3, 3);
                    addView(view);
                    pages.add(view);
                }
            }
            
            selectPage(0);
            setVisibility(View.VISIBLE);
        }
    }
 
    // ==================================================
    public final void selectPage(int aIndex)
    {
        // Out-of-range indexes are ignored. The previous dot is reset only when selectedIndex is
        // valid, which skips the initial -1.
        if ((aIndex >= 0) && (aIndex < pages.size())) 
        {
            if ((selectedIndex >= 0) && (selectedIndex < pages.size())){
                ((ImageView)pages.get(selectedIndex)).setImageResource(inactiveDrawable);
            }
            
            ((ImageView)pages.get(aIndex)).setImageResource(activeDrawable);
            selectedIndex = aIndex;
        }
    }

    // ==================================================
    private void initialize(Context aContext) 
    {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        selectedIndex = -1;

        float density = aContext.getResources().getDisplayMetrics().density;
        dotPadding = (int) (6 * density + 0.5f);
        activeDrawable = R.drawable.page_on;
        inactiveDrawable = R.drawable.page_off;
        pages = new ArrayList();
    }
}
