package com.alritix.android.view.polygon;

import android.graphics.PointF;

/*
 * This class represents anchor of shape
 */  

public final class Anchor
{
    public Anchor(PolygonShape aPolygon) 
    {
    }
    
    /**
     * Starts at (-1, -1), which the view reads as not placed.
     */
    private PointF _point = new PointF(-1.0f, -1.0f); 

	
	public PointF getPoint()
	{
		return _point; 
	}
}
