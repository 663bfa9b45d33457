/*
 * Holds pixel sizes for layouts, computed once from the display density of the current host
 * activity, plus a helper that scales the display width. The static block reads ActivityHolder's
 * host three times and scales 60, 6 and 20 by density into row height, padding and large padding.
 * If no holder or host exists when the class is first used, class initialisation throws, so Dimens
 * must first be touched while an activity is attached.
 */
package com.alritix.android.foodrecorder;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alritix.android.app.ActivityHolder;
import com.alritix.android.app.ActivityHost;

public final class Dimens
{
	/**
	 * Single shared instance; the constructor is private and all sizes are static, so every caller
	 * sees the same values.
	 */
	public static final Dimens instance = new Dimens();
	
	// Colour and size (in sp) of the row titles on the record screen.
	public static final int TITLE_COLOR = Color.GRAY;
	public static final int TEXT_SIZE = 16;
	
	/**
	 * Set in the static block; at density 2.0 these become 120, 12 and 40 pixels, with the int
	 * cast cutting any fraction toward zero.
	 */
	private static final int rowHeight;
	private static final int padding;
	private static final int largePadding;
	
	
	/**
	 * Runs once when the class is initialised, so sizes are never recomputed; a
	 * NullPointerException here surfaces as ExceptionInInitializerError, and later uses of Dimens
	 * then fail with NoClassDefFoundError.
	 */
	static 
	{
		// init rowHeight
		int defaultRowHeight = 60;
    	DisplayMetrics metrics = new DisplayMetrics();
    	ActivityHost host = null;
    	
    	if (ActivityHolder.getInstance() != null)
    	{
    		host = ActivityHolder.getInstance().getHost();
    	}
    	
    	if (host == null)
    	{
    		throw new NullPointerException();
    	} 
    	else
    	{
        	Activity activity = host.getActivity();
        	
        	Display display = null;
    	
        	WindowManager windowManager = activity.getWindowManager();
        	
        	display = windowManager.getDefaultDisplay();
        	display.getMetrics(metrics);
    	}
    	
    	rowHeight = (int)(defaultRowHeight * metrics.density);
    	
    	// init padding
    	int defaultPadding = 6;
    	host = null;
    	
    	if (ActivityHolder.getInstance() != null)
    	{
    		host = ActivityHolder.getInstance().getHost();
    	}
    	
    	if (host == null)
    	{
    		throw new NullPointerException();
    	} 
    	else
    	{
        	Activity activity = host.getActivity();

        	Display display = null;

        	WindowManager windowManager = activity.getWindowManager();
        	
        	display = windowManager.getDefaultDisplay();
        	display.getMetrics(metrics);
    	}
    	
    	padding = (int)(defaultPadding * metrics.density);
    	
    	// init largePadding
    	int defaultLargePadding = 20;
    	host = null;
    	
    	if (ActivityHolder.getInstance() != null)
    	{
    		host = ActivityHolder.getInstance().getHost();
    	}
    	
    	if (host == null)
    	{
    		throw new NullPointerException();
    	} 
    	else
    	{
        	Activity activity = host.getActivity();
        	
        	Display display = null;
    	
        	WindowManager windowManager = activity.getWindowManager();
        	
        	display = windowManager.getDefaultDisplay();
        	display.getMetrics(metrics);
    	}
    	
    	largePadding = (int)(defaultLargePadding * metrics.density);
	}
	
	
	/**
	 * Multiplies the current default display width in pixels by aPercent as given, so it expects a
	 * fraction: 0.25 on a 1080-pixel width gives 270, truncated toward zero. The width is read
	 * fresh on each call, and the call throws if no host is attached.
	 */
	public final int percentOfWidth(float aPercent)
	{
		float result = 0.0F;
		float width;
        
		ActivityHost host = null;
    	Display display = null;
    	
    	if (ActivityHolder.getInstance() != null)
    	{
    		host = ActivityHolder.getInstance().getHost();
    	}
    	
    	if (host == null)
    	{
    		throw new NullPointerException();
    	} 
        else 
        {
        	Activity activity = host.getActivity();
            
        	WindowManager windowManager = activity.getWindowManager();
        	
        	display = windowManager.getDefaultDisplay();
        	width = (float)display.getWidth();
        }
        
        result = width * aPercent;
        return (int)result;
	}
	
	private Dimens()
	{
		super();
	}

	
	public final int getRowHeight() 
	{
		return rowHeight;
	}


	public final int getPadding() 
	{
		return padding;
	}


	public final int getLargePadding() 
	{
		return largePadding;
	}
}
