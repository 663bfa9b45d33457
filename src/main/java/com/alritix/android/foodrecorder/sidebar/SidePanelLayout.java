/*
 * Builds a slide-in side panel: a gray tab column pinned to the right, half as wide as the shorter
 * screen side, and a transparent overlay filling the space to its left. Tapped rows report their
 * id through TabColumn, while a tap on the overlay or on the column itself hides the panel. show
 * and hide set isOpen and may slide the column. onAnimationEnd then applies the visibility isOpen
 * calls for and restores touch handling.
 */
package com.alritix.android.foodrecorder.sidebar;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alritix.android.app.ActivityHolder;
import com.alritix.android.foodrecorder.Dimens;
import com.alritix.android.foodrecorder.R;
import com.alritix.android.view.ExtendedRelativeLayout;
import com.alritix.android.view.transition.SlideDirection;
import com.alritix.android.view.transition.ViewAnimations;

public final class SidePanelLayout extends ExtendedRelativeLayout implements View.OnClickListener, Animation.AnimationListener
{	
	private final TabColumn		tabColumn;
	private final LinearLayout	overlayView;
	/**
	 * Target state of the panel; onAnimationEnd reads it to choose the final visibility, so it
	 * must be set before an animation starts.
	 */
	private		  boolean		isOpen;

	public SidePanelLayout(Context aContext, ItemClickListener aListener)
	{
		super(aContext);
		
		this.setBackgroundColor(Color.TRANSPARENT);
		this.isOpen = false;
		
		this.tabColumn = new TabColumn(aContext, aListener);
		// the overlay is placed left of this id
		this.tabColumn.setId(99999);
		this.tabColumn.setVisibility(GONE);
		this.tabColumn.setOnClickListener(this);
		
		Activity activity = ActivityHolder.getInstance().getHost().getActivity();
		WindowManager windowManager = activity.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		
		int w = display.getWidth();
		int h = display.getHeight();
		// Shorter side of the display; for a 1080 by 1920 screen this is 1080, giving a column 540
		// pixels wide.
		int size = ((w > h) ? h : w);
		
		RelativeLayout.LayoutParams sp = new RelativeLayout.LayoutParams((int)(size * 0.5f), 
																		 RelativeLayout.LayoutParams.MATCH_PARENT);
		sp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		this.addView(this.tabColumn, sp);		
		
		this.overlayView = new LinearLayout(aContext);
		this.overlayView.setBackgroundColor(Color.TRANSPARENT);
		// Once visible it covers everything left of the column, so a tap outside the tabs reaches
		// onClick and closes the panel.
		this.overlayView.setVisibility(INVISIBLE);
		this.overlayView.setOnClickListener(this);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		
		// Relies on the column's id set above; changing either id alone would detach the overlay
		// from the column.
		params.addRule(RelativeLayout.LEFT_OF, 99999);		
		this.addView(this.overlayView, params);		
	}
	
	
	// the icon id is not shown in the tab
	public final void addTab(int aTabId, int aTextId, int aIconId)
	{
		int padding = Dimens.instance.getPadding();
		LinearLayout mainLayout = new LinearLayout(this.tabColumn.getContext());
		mainLayout.setOrientation(LinearLayout.HORIZONTAL);
		mainLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		mainLayout.setPadding(0, padding, 0, padding);  
		mainLayout.setBackgroundResource(R.drawable.tab_bg_selector);
		mainLayout.setId(aTabId);
		// Row clicks go to the column, not to this layout, so picking a tab does not hide the
		// panel by itself.
		mainLayout.setOnClickListener(this.tabColumn);
		
		this.tabColumn.addView(mainLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		LinearLayout divider = new LinearLayout(this.tabColumn.getContext());
		divider.setBackgroundColor(Color.LTGRAY);
		this.tabColumn.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
		
		TextView labelView = new TextView(this.tabColumn.getContext());
		// Lets the label take the row's pressed state so its colour list can react.
		labelView.setDuplicateParentStateEnabled(true);

		// The empty state set matches anything, so it must come after the pressed entry: black
		// while pressed, white otherwise.
		labelView.setTextColor(new ColorStateList(
				new int[][] {
						new int[] { android.R.attr.state_pressed },
						new int[] { }
				},
				new int [] {
						Color.BLACK,
						Color.WHITE
				}
		));
		labelView.setTextSize(18);
		labelView.setText(aTextId);
		labelView.setPadding(padding, 2 * padding, 0, 2 * padding);        
		mainLayout.addView(labelView);
	}
	
	public final void hide(boolean aAnimated)
	{
		this.isOpen = false;

		if (aAnimated)
		{
			// Visibility is left unchanged here: the column stays on screen while it slides out,
			// and onAnimationEnd hides both views because isOpen is already false.
			Animation anim = ViewAnimations.createSlideAnimation(ViewAnimations.INSTANCE,
					SlideDirection.OUT_TO_RIGHT, 500, 0f, 4);
			anim.setAnimationListener(this);
			tabColumn.setAnimation(anim);
			// Disabling makes the ExtendedRelativeLayout base intercept touches, blocking taps
			// until onAnimationEnd re-enables it.
			this.setEnabled(false);
		}
		else
		{
			this.tabColumn.setVisibility(GONE);
			this.overlayView.setVisibility(INVISIBLE);
		}	
	}
	
	public final void show(boolean aAnimated)
	{
		// Views are made visible first so the slide-in is seen; without animation nothing else is
		// needed.
		this.tabColumn.setVisibility(VISIBLE);
		this.overlayView.setVisibility(VISIBLE); 
		this.isOpen = true;
		
		if (aAnimated)
		{
			Animation anim = ViewAnimations.createSlideAnimation(ViewAnimations.INSTANCE,
					SlideDirection.IN_FROM_RIGHT, 500, 0f, 4);
			anim.setAnimationListener(this);
			this.tabColumn.setAnimation(anim);			
			this.setEnabled(false);
		}
	}


	// @formatter:off
	/**************************************************************************
	//
	//	The implement of OnClickListener interface
	//
	// @formatter:on
	 **************************************************************************/	
	@Override
	public final void onClick(View aView)
	{
		// Reached from the overlay and from the column's own background; both close the panel with
		// animation.
		this.hide(true);
	}
	
	
	// @formatter:off
	/**************************************************************************
	//
	//	The implement of Animation.AnimationListener interface
	//
	// @formatter:on
	 **************************************************************************/	
	@Override
	public final void onAnimationEnd(Animation aAnimation)
	{
		if (this.tabColumn != null)
		{
			this.tabColumn.setVisibility(isOpen ? VISIBLE : GONE);
		}
	
		if (this.overlayView != null)
		{
			this.overlayView.setVisibility(isOpen ? VISIBLE : INVISIBLE);
		}
		
		this.setEnabled(true);
	}

	@Override
	public final void onAnimationRepeat(Animation aAnimation)
	{
	}

	@Override
	public final void onAnimationStart(Animation aAnimation)
	{
	}	
}
