/*
 * Holds a polygon's corner points, its handles and an anchor, handing the live lists and objects
 * to callers, and tests whether a point lies inside the polygon. The test rejects points outside
 * the corners' bounding box before counting edge crossings.
 */
package com.alritix.android.view.polygon;

import android.graphics.PointF;

import java.util.ArrayList;

public final class PolygonShape
{
	public PolygonShape()
	{
		super();
	}

	private ArrayList /*<PointF>*/ _points = new ArrayList();
	private ArrayList /*<Handle>*/ _handles = new ArrayList();
	private Anchor _anchor = new Anchor(this);
	private final Sentinel _sentinel = new Sentinel();
    
    
	public int getFlag()
	{
		// the sentinel carries no state, so every polygon reports flag 0
		return 0;
	}
    
    
	public ArrayList /*<Handle>*/ getHandles()
	{
		return _handles;
	}

	
	public ArrayList /*<PointF>*/ getPoints()
	{
		return _points;
	}

	
	public Anchor getAnchor()
	{
		return _anchor;
	}


	public boolean hasHandles()
	{
		return !((_handles == null) || _handles.isEmpty());
	}


	public boolean contains(PointF aPoint)
	{
		// The first corner seeds the bounding box, so the loop below starts at index 1.
		PointF first = (PointF)_points.get(0);

		double maxX = first.x, maxY = first.y, minX = first.x, minY = first.y;
		int j = (_points != null ? _points.size() : 0);

		for (int i = 1; i < j; ++i)
		{
			PointF row = (PointF)_points.get(i);

			minX = Math.min(row.x, minX);
			maxX = Math.max(row.x, maxX);
			minY = Math.min(row.y, minY);
			maxY = Math.max(row.y, maxY);
		}

		if (aPoint.x < minX || aPoint.x > maxX || aPoint.y < minY || aPoint.y > maxY)
		{
			return false;
		}

		// ray casting: toggle on every edge crossed to the right of the point
		boolean inside = false;
		// k trails i by one and starts at the last corner, so the closing edge is included; with 3
		// corners the pairs are (0,2), (1,0), (2,1).
		for (int i = 0, k = j - 1; i < j; k = i++)
		{
			PointF row1 = (PointF)_points.get(i);
			PointF row2 = (PointF)_points.get(k);
			// Only edges straddling the point's y are used, which also keeps row2.y - row1.y
			// nonzero.
			if (row1.y > aPoint.y != row2.y > aPoint.y)
			{
				float crossX = (aPoint.y - row1.y) * (row2.x - row1.x) / (row2.y - row1.y) + row1.x;

				if (aPoint.x < crossX)
					inside = !inside;
			}
		}

		return inside;
	}
}
