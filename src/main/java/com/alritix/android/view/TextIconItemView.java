/*
 * Builds a list row with two lines of text on the left and an icon pinned right, both centered
 * vertically in a RelativeLayout. The first line is a small light-gray single-line label and the
 * second is larger white text of up to eight lines. Getters let callers change either text or the
 * icon after construction.
 */
package com.alritix.android.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class TextIconItemView extends RelativeLayout
{
	private final ImageView iconView;
	private final TextView titleView;
	private final TextView subtitleView;
	
	public TextIconItemView(CharSequence aFirstLine, 
			                CharSequence aSecondLine, 
			                Context aContext)
	{
		// Passes the transparent color resource as the icon id, so the right side shows no visible
		// image.
		this(aFirstLine, aSecondLine, android.R.color.transparent, aContext);						
	}
	
	public TextIconItemView(CharSequence aFirstLine, 
                            CharSequence aSecondLine,
                            int aIconResId,
                            Context aContext)
    {
	    super(aContext);
	                
        //Display Container
        LinearLayout linearLayout = new LinearLayout(aContext);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.CENTER_VERTICAL);

        LayoutParams containerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        containerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        this.addView(linearLayout, containerParams);
       
        this.titleView = new TextView(aContext);
        this.titleView.setText(aFirstLine);
        this.titleView.setSingleLine();
        this.titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 makes the marquee repeat indefinitely once it runs.
        this.titleView.setMarqueeRepeatLimit(-1);
        this.titleView.setTextColor(Color.LTGRAY);
        this.titleView.setTextSize(15.0f); 
        this.titleView.setPadding(2, 0, 0, 0);
        linearLayout.addView(titleView);
        			
		this.subtitleView = new TextView(aContext);
		this.subtitleView.setText(aSecondLine);
		this.subtitleView.setSingleLine(false);
		// Wrapping is allowed but capped at eight lines, which bounds the row's height for long
		// text.
		this.subtitleView.setMaxLines(8);
		this.subtitleView.setTextColor(Color.WHITE);
		this.subtitleView.setTextSize(18.0f); 
		this.subtitleView.setPadding(2, 0, 0, 0);
        linearLayout.addView(subtitleView);
        
        //Icon
        this.iconView = new ImageView(aContext);
        this.iconView.setImageResource(aIconResId);
        // Adjusting view bounds keeps the image's aspect ratio when it is scaled.
        this.iconView.setAdjustViewBounds(true);
		
		LayoutParams iconParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A 12-pixel right margin keeps the icon off the row's edge.
        iconParam.rightMargin = 12;	
        iconParam.addRule(ALIGN_PARENT_RIGHT);
        iconParam.addRule(CENTER_VERTICAL);
		this.addView(iconView, iconParam);

		// Sets a 60-pixel floor on the row height.
		this.setMinimumHeight(60);
	}

    public final ImageView getIconView() {
        return iconView;
    }

    public final TextView getTitleView() {
        return titleView;
    }

    public final TextView getSubtitleView() {
        return subtitleView;
    }

}
