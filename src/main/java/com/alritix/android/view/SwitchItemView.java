/*
 * Builds a list row with a title, an optional subtitle and an on/off switch, all created in the
 * constructor and exposed through getters so callers can change the text or attach listeners. The
 * orientation argument decides the arrangement: horizontal stacks the texts on the left with the
 * switch on the right, while vertical puts the texts in one row above a centered switch. Sizes
 * here are plain pixels, except text sizes, which TextView reads as scaled pixels.
 */
package com.alritix.android.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

public final class SwitchItemView extends RelativeLayout
{	
    private final TextView titleView;
    private final TextView subtitleView;
	private final Switch switchView;
   
	public SwitchItemView(CharSequence aTitle, 
            		      CharSequence aSubtitle, 
            		      Orientation aOrientation, 
            		      Context aContext)
	{
		super(aContext);
		
		this.titleView = new TextView(aContext);
		this.titleView.setText(aTitle);			
		this.titleView.setSingleLine();
		this.titleView.setTextColor(Color.WHITE);
		this.titleView.setTextSize(18);			
		this.titleView.setPadding(2, 0, 0, 0);
		
		this.subtitleView = new TextView(aContext);
		// A null subtitle becomes empty text, so the length check below needs no null case.
		this.subtitleView.setText(aSubtitle != null ? aSubtitle : "");			
		this.subtitleView.setSingleLine();
		this.subtitleView.setTextColor(Color.LTGRAY);
		this.subtitleView.setTextSize(15);
		
		// An empty subtitle is removed with GONE rather than hidden, so it takes no room and the
		// title stands alone.
		if (this.subtitleView.getText().length() == 0)
		{
			this.subtitleView.setVisibility(View.GONE);
		}
		
		this.switchView = new Switch(aContext);			
		this.switchView.setMinimumWidth(60); 
		this.switchView.setTextOn("ON");
		this.switchView.setTextOff("OFF");
		
		switch (aOrientation) 
		{
			case HORIZONTAL:
			{	
				LinearLayout linearLayout = new LinearLayout(aContext);
				linearLayout.setOrientation(LinearLayout.VERTICAL);
				linearLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				linearLayout.addView(this.titleView);
				linearLayout.addView(this.subtitleView);
				// Both children are vertically centered, one pinned left and one pinned right, so
				// the gap between them stretches with the row width.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				params.addRule(RelativeLayout.CENTER_VERTICAL);
				this.addView(linearLayout, params);
				
				params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				params.addRule(RelativeLayout.CENTER_VERTICAL);
			    this.addView(this.switchView, params);
			}				
			break;
			
			case VERTICAL:
			{
			    LinearLayout rootLayout = new LinearLayout(aContext);
				rootLayout.setOrientation(LinearLayout.VERTICAL);
				rootLayout.setGravity(Gravity.CENTER);
			    this.addView(rootLayout);
			    
			    // The subtitle is padded only in this layout, where it sits beside the title and
			    // needs a gap.
			    this.subtitleView.setPadding(6, 0, 0, 0);
			    
			    LinearLayout linearLayout = new LinearLayout(aContext);
				linearLayout.setOrientation(LinearLayout.HORIZONTAL);
				linearLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				linearLayout.addView(this.titleView);
				linearLayout.addView(this.subtitleView);	
				
				rootLayout.addView(linearLayout, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				rootLayout.addView(this.switchView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			}				
			break;
		}
		
		// Keeps the row at least 60 pixels tall even when only the title shows.
		this.setMinimumHeight(60);
    }

	public final TextView getSubtitleView() {
		return this.subtitleView;
	}

	public final TextView getTitleView() {
		return this.titleView;
	}

    public final Switch getSwitchView() {
        return this.switchView;
    }

  //class end
}
