/*
 * Immutable bundle of text, size, colours and layout bounds, in which a bitmask picks fixed
 * defaults over some constructor arguments.
 */
package com.alritix.android.view;

import android.graphics.Color;
import android.view.ViewGroup.LayoutParams;

public final class TextStyle 
{
	private CharSequence text;
	private float textSize;
	private int textColor;
    private int backgroundColor;
	private int maxLines;
	private int width;
	private int height;
	    
	public TextStyle(CharSequence text,
					 float textSize,
    		         int textColor,
    		         int bgColor,
    		         int defaultMask)
	{
		// bits of defaultMask pick the default for textSize (2), textColor (4) and bgColor (8)
		this.text = text;
		// Example: defaultMask 6 sets bits 2 and 4, giving size 18 and gray text while the bgColor
		// argument is kept. Mask 0 keeps all three arguments, and other bits are ignored.
		this.textSize = (defaultMask & 2) != 0 ? 18.0f : textSize;
		this.textColor = (defaultMask & 4) != 0 ? Color.GRAY : textColor;
		this.backgroundColor = (defaultMask & 8) != 0 ? Color.WHITE : bgColor;
		// Max lines, width and height are fixed here and no setter changes them: two lines, and
		// wrap content in both directions.
		this.maxLines = 2;
		this.width = LayoutParams.WRAP_CONTENT;
		this.height = LayoutParams.WRAP_CONTENT;
    }

    public final int getBackgroundColor()
    {
        return this.backgroundColor;
    }

    public final int getWidth() {
        return this.width;
    }

    public final CharSequence getText() {
        return this.text;
    }

    public final int getTextColor() {
        return this.textColor;
    }

    public final float getTextSize() {
        return this.textSize;
    }

    public final int getMaxLines() {
        return this.maxLines;
    }
    
    public final int getHeight()
    {
       return this.height;
    }

    //class end
}
