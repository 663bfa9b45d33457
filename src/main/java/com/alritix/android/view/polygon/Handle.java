/*
 * Holds a draggable point and the polygon it was last attached to, and hit-tests touches against a
 * square around that point.
 */
package com.alritix.android.view.polygon;

import android.graphics.PointF;

/*
 * This class represents Handle of shape
 */  

public final class Handle
{
	public Handle()
	{
		super();
	}
	
	private PointF _point = new PointF(); 
	private PolygonShape _polygon;
	
	
	public PointF getPoint()
	{
		return _point;
	}
		
	
	public PolygonShape getPolygon()
	{
		return _polygon;
	}
    

	public boolean contains(PointF aPoint)
	{
		// Half the side of the hit square: a handle at (100,100) accepts touches from (70,70) to
		// (130,130), edges included.
		float offset = 30.0F;

		PointF _topLeft = new PointF(_point.x - offset, _point.y - offset);
		PointF _bottomRight = new PointF(_point.x + offset, _point.y + offset);

		return (aPoint.x >= _topLeft.x && aPoint.x <= _bottomRight.x && aPoint.y >= _topLeft.y && aPoint.y <= _bottomRight.y);
	}

	public void setPolygon(PolygonShape aPolygon)
	{
		_polygon = aPolygon;
	}
}
