/*
 * Base for the app's screens. On create it makes sure a shared location tracker exists, attaches
 * the activity to the shared activity holder and, when the subclass is a record listener, to the
 * record store. It then wraps the subclass's view in a frame layout. onDestroy undoes those
 * registrations. The frame is disabled while any animation reported to this listener runs, and
 * subclasses also get a permission helper and a styled toolbar.
 */
package com.alritix.android.foodrecorder;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.geo.LocationTracker;
import app.log.AppLogger;
import com.alritix.android.app.ActivityHolder;
import com.alritix.android.app.ActivityHost;
import com.alritix.android.data.FoodRecordStore;
import com.alritix.android.data.RecordListener;
import com.alritix.android.foodrecorder.messages.LocationAlarmNotifier;
import com.alritix.android.view.ExtendedFrameLayout;
import com.alritix.android.view.ToolBar;

public abstract class BaseActivity extends FragmentActivity implements Animation.AnimationListener, ActivityHost
{
	/**
	 * Root frame that wraps the subclass view; it is null when createContentView returned null or
	 * after onDestroy, and every use checks for that.
	 */
	private ExtendedFrameLayout _contentLayout;
	/**
	 * Number of animations started but not yet ended; the frame stays disabled while this is above
	 * zero.
	 */
	private int _animationCount = 0;
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // init location tracker
        try
        {
        	// The tracker is shared across activities, so only the first activity created while
        	// none is set builds it; later ones reuse it.
        	if (LocationTracker.getInstance() == null)
        	{
        		LocationTracker.setInstance(new LocationTracker(this));
        		
        		// The alarm notifier is made by the application before any tracker exists, so it
        		// is registered with the tracker here.
        		if (LocationAlarmNotifier.getInstance() != null)
        		{
        			LocationTracker.getInstance().addCallback(LocationAlarmNotifier.getInstance());
        		}
        	}
        }
        catch (Exception e)
        {
        	
        }
        
        // register activity and listener
        {
        	ActivityHolder holder = ActivityHolder.getInstance();
        	
        	if (holder != null)
        	{
        		holder.attach(this);
        	}
            
            // Only subclasses implementing RecordListener are registered, and onDestroy removes
            // them with the same test.
            if ((this instanceof RecordListener) && (FoodRecordStore.getInstance() != null))
            {
            	FoodRecordStore store = FoodRecordStore.getInstance();
            	
            	if (store != null)
            	{
            		store.addListener((RecordListener)this);
            	}
            }
        }
        
        // The frame is passed to createContentView as its parent and becomes the content view only
        // when a view comes back; otherwise it is dropped, so the later hideKeyboard and enable
        // calls are skipped.
        _contentLayout = new ExtendedFrameLayout(this);
        _contentLayout.setBackgroundColor(Color.argb(0xFF, 0xFF, 0xFF, 0x33));
        
        View view = this.createContentView(_contentLayout);
        
        if (view != null)
        {
        	_contentLayout.addView(view);	
        	_contentLayout.setFadingEdgeLength(0);
        	_contentLayout.setVerticalFadingEdgeEnabled(false);
        	_contentLayout.setFocusable(true);
        	_contentLayout.setFocusableInTouchMode(true);
            
            this.setContentView(_contentLayout);
        }
        else
        {
        	_contentLayout = null;
        }
    }
    
	/**
	 * Called once from onCreate, after holder.attach has run when a holder exists; returning null
	 * leaves the activity without a content view.
	 */
	protected abstract View createContentView(ViewGroup parentView);
	
    @Override
	protected void onDestroy() 
	{		
		super.onDestroy();
		
		// release activity
		{
			ActivityHolder holder = ActivityHolder.getInstance();
			
			if (holder != null)
			{
				holder.detach(this);
			}
			
			// release RecordListener if need
			if ((this instanceof RecordListener) && (FoodRecordStore.getInstance() != null))
			{
				FoodRecordStore store = FoodRecordStore.getInstance();
				
				if (store != null)
				{
					store.removeListener((RecordListener)this);
				}
			}
		}
		
		// The keyboard is hidden while the frame is still held, because after the next line no
		// view is left to pass.
		if (_contentLayout != null)
		{
			AppLogger.INSTANCE.hideKeyboard(this, _contentLayout);
		}
		
		_contentLayout = null;
	}
    
	@Override
	protected void onStart()
	{
		super.onStart();
		
		if (_contentLayout != null)
		{
			AppLogger.INSTANCE.hideKeyboard(this, _contentLayout);
		}
	}
	
	
    @Override
    public void onLowMemory() 
    {
    	super.onLowMemory();
    	
    	System.gc();
    }
    
    
	/**
	 * Returns true only when every permission in aPermissions is already granted; otherwise it
	 * requests the whole array, granted ones included, under aResultCode and returns false, with
	 * the answer arriving in the activity's permission callback. An empty array returns true
	 * without asking.
	 */
	public final boolean requestPermissions(int aResultCode, String... aPermissions) 
    {
    	boolean result = true;
    	
    	for (String permission : aPermissions)
    	{
    		int checkNum = ContextCompat.checkSelfPermission(this, permission);
            
    		if (checkNum != PackageManager.PERMISSION_GRANTED)
    		{
    			result = false;
    		}
    	}
    	
    	if (!result)
    	{
    		ActivityCompat.requestPermissions(this, aPermissions, aResultCode);
    	}
        
        return result;
    }
	
	
	/**
	 * The toolbar gets vertical padding from Dimens and none at the sides; at density 2.0 that is
	 * 12 px top and bottom.
	 */
	protected final ToolBar createToolBar()
	{
		int padding = Dimens.instance.getPadding();
    	
    	ToolBar toolbar = new ToolBar(this);
    	toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.TOOL_BAR_COLOR));
    	toolbar.setPadding(0, padding, 0, padding);
    	return toolbar;
	}


	/*
	 * ActivityHost implement
	 */
	@Override
	public Activity getActivity() 
	{
		return this;
	}

	
	/*
	 * AnimationListener implement
	 */
	@Override
	public void onAnimationEnd(Animation aAnimation) 
	{
		// The count is decremented first, and the frame is re-enabled only once it reaches zero or
		// below; with two overlapping animations the frame stays disabled after the first ends and
		// is enabled after the second.
		_animationCount--;
		
		if (_animationCount <= 0)
		{
			if (_contentLayout != null)
			{
				_contentLayout.setEnabled(true);
			}
		}
	}

	@Override
	public void onAnimationRepeat(Animation aAnimation) 
	{
	}

	@Override
	public void onAnimationStart(Animation aAnimation) 
	{
		// Only the first concurrent start disables the frame; further starts just raise the count.
		_animationCount++;
		
		if (_animationCount == 1)
		{
			if (_contentLayout != null)
			{
				_contentLayout.setEnabled(false);
			}
		}
	}
}
