/*
 * Builds slide translate animations for a SlideDirection. Each direction moves one endpoint, start
 * or end on the x or y axis, to plus or minus one parent size, and leaves the rest at 0. value
 * scales these, and the given duration and an accelerating interpolator are applied.
 */
package com.alritix.android.view.transition;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public final class ViewAnimations 
{
    public static final ViewAnimations INSTANCE = new ViewAnimations();

    private ViewAnimations()
    {}
    
    // ==================================================
    // when bit 4 of defaultMask is set, value falls back to 1
    public static Animation createSlideAnimation(ViewAnimations instance,
                                                 SlideDirection aType, 
                                                 int aDuration, 
                                                 float value, 
                                                 int defaultMask) {
        // Other bits of defaultMask have no effect here. E.g. mask 5 also forces 1.0, while mask 3
        // keeps the value passed in.
        if ((defaultMask & 4) != 0)
        {
            value = 1.0F;
        }

        float tx0 = 0;
        float tx1 = 0;
        float ty0 = 0;
        float ty1 = 0;

        // IN_ directions start offset and end at 0; OUT_ directions start at 0 and end offset.
        // E.g. OUT_TO_TOP ends one parent height above.
        switch (aType)
        {
            case IN_FROM_BOTTOM:
                ty0 = 1;
                break;
                
            case OUT_TO_TOP:
                ty1 = -1;
                break;
                
            case IN_FROM_TOP:
                ty0 = -1;
                break;
                
            case OUT_TO_BOTTOM:
                ty1 = 1;
                break;
                
            case IN_FROM_LEFT:
                tx0 = -1;
                break;
                
            case OUT_TO_LEFT:
                tx1 = -1;
                break;
                
            case IN_FROM_RIGHT:
                tx0 = 1;
                break;
                
            case OUT_TO_RIGHT:
                tx1 = 1;
                break;
        }

        // Each end is relative to the parent and scaled by value. For example,
        // IN_FROM_LEFT with value 0.5 goes from -0.5 of the parent width to 0.
        Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, tx0 * value, Animation.RELATIVE_TO_PARENT, tx1 * value,
                                                Animation.RELATIVE_TO_PARENT, ty0 * value, Animation.RELATIVE_TO_PARENT, ty1 * value);
        // Duration is in milliseconds.
        anim.setDuration(aDuration);
        // Motion starts slowly and speeds up toward the end.
        anim.setInterpolator(new AccelerateInterpolator());
        return anim;
    }
}
