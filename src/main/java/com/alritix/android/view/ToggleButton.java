/*
 * Button whose checked flag drives its text colour and a background that it takes from the owning
 * group according to its position. Callers set the colours and position first, then change state
 * through toggle or setCheckedIfChanged, each of which repaints through updateBackground.
 */
package com.alritix.android.view;

import android.content.Context;
import android.widget.Button;

final class ToggleButton extends Button
{	
	private final ToggleGroup toggleGroup;
	private boolean checked;
	private ButtonPosition position;
	
	/**
	 * Both colours start at 0, a fully transparent colour, until their setters run, so they must
	 * be set before the first repaint.
	 */
	private int normalTextColor;
	private int checkedTextColor;
	
    public ToggleButton(final ToggleGroup group, final Context context)
    {
        super(context);
        
        this.toggleGroup = group;
    }

    public final boolean isChecked()
    {
        return checked;
    }

    public final void setCheckedTextColor(int checkedTextColor)
    {
        this.checkedTextColor = checkedTextColor;
    }

    public final void setNormalTextColor(int normalTextColor)
    {
        this.normalTextColor = normalTextColor;
    }

    public final void setPosition(ButtonPosition position)
    {
        this.position = position;
    }

    /**
     * Returns true only when the requested state differs and was applied; an equal request leaves
     * the button unchanged and does not repaint it.
     */
    public final boolean setCheckedIfChanged(boolean checked)
    {
        boolean shouldChange = this.checked != checked;
        if (shouldChange)
        {
            this.checked = !this.checked;
            updateBackground();
        }
        return shouldChange;
    }

    public final void toggle()
    {
        // Flips the state unconditionally, unlike setCheckedIfChanged.
        this.checked = !this.checked;
        updateBackground();
    }

    public final void updateBackground()
    {
        if (this.checked)
        {
            this.setTextColor(this.checkedTextColor);
        }
        else
        {
            this.setTextColor(this.normalTextColor);
        }

        // A null position fails every comparison here and returns before the switch, which would
        // throw on a null enum.
        if (this.position != ButtonPosition.LEFT 
        		&& this.position != ButtonPosition.MIDDLE
        		&& this.position != ButtonPosition.RIGHT
        		&& this.position != ButtonPosition.SINGLE)
        {
            return;
        }

        int resId;

        // Each position reads a two-entry array from the group, index 0 for unchecked and index 1
        // for checked; for example, a checked RIGHT button takes
        // getRightBackgrounds(toggleGroup)[1].
        switch (this.position) 
        {
	        case LEFT:
	            if (this.checked)
	            {
	                resId = ToggleGroup.getLeftBackgrounds(toggleGroup)[1];
	            }
	            else
	            {
	                resId = ToggleGroup.getLeftBackgrounds(toggleGroup)[0];
	            }
	        break;
	
	        case MIDDLE:
	        {
	            if (this.checked)
	            {
	                resId = ToggleGroup.getMiddleBackgrounds(toggleGroup)[1];
	            }
	            else
	            {
	                resId = ToggleGroup.getMiddleBackgrounds(toggleGroup)[0];
	            }
	        }
	
	        break;
	        
	        case RIGHT:
	            if (this.checked)
	            {
	                resId = ToggleGroup.getRightBackgrounds(toggleGroup)[1];
	            }
	            else
	            {
	                resId = ToggleGroup.getRightBackgrounds(toggleGroup)[0];
	            }
	        break;
	
	        case SINGLE:
	            if (this.checked)
	            {
	                resId = ToggleGroup.getSingleBackgrounds(toggleGroup)[1];
	            }
	            else
	            {
	                resId = ToggleGroup.getSingleBackgrounds(toggleGroup)[0];
	            }
	        break;
	        
	        default:
	        	return;
        }

        // This is reached only with a resolved resId, because the default branch returns without
        // touching the background.
        this.setBackgroundResource(resId);
    }
}
