/*
 * Pairs a ViewPager with a PageControl indicator below it and keeps the indicator in step by
 * listening for page selections. getViewPager exposes the pager, whose adapter supplies the pages,
 * and setCurrentPage jumps to a page without animation.
 */
package com.alritix.android.view.gallery;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.alritix.android.view.pageCtrl.PageControl;

public final class GalleryView extends RelativeLayout implements ViewPager.OnPageChangeListener
{
	private ViewPager viewPager;
	private PageControl pageControl;
	
	public GalleryView(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
		
		// the auto-scroll task is created but never scheduled
		new AutoScrollTask(this);
				
		this.initViews(context);
	}

	public GalleryView(final Context context, final AttributeSet attrs, final int defStyle)
	{
		super(context, attrs, defStyle);
		
		// the auto-scroll task is created but never scheduled
		new AutoScrollTask(this);
				
		this.initViews(context);
	}
	
	private void initViews(final Context context)
	{
		this.pageControl = new PageControl(context, 0, 2);
		// The id 999 is what the pager's ABOVE rule refers to, so changing one means changing the
		// other.
		this.pageControl.setId(999);
		
		RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                                                                  RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		Resources res = context.getResources();
		float fScreenDensity = res.getDisplayMetrics().density; 
		
		// Converts 3 dp to pixels with rounding; at density 2.0 this gives (int)6.5, which is 6.
		layoutParam.topMargin = (int)(3 * fScreenDensity + 0.5f);
		this.addView(this.pageControl, layoutParam);
		
		this.viewPager = new ViewPager(context);
		this.viewPager.addOnPageChangeListener(this);
		
		layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The pager fills the space above the indicator rather than overlapping it.
		layoutParam.addRule(RelativeLayout.ABOVE, 999);
		this.addView(this.viewPager, layoutParam);
	}

	/**
	 * The listener interface requires the scroll callbacks; only page selection matters here.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{		
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{			
	}

	@Override
	public void onPageSelected(int page)
	{
		if (this.pageControl != null)
		{
			// Copies the newly selected page onto the indicator, whether a swipe or setCurrentPage
			// changed it.
			this.pageControl.selectPage(page);
		}
	}
	
	public final void setCurrentPage(int aPage)
	{
		if (this.viewPager != null)
		{
			this.viewPager.setCurrentItem(aPage, false);
		}
	}
	
	public final ViewPager getViewPager() {
		return this.viewPager;
	}
	
	//class end
}
