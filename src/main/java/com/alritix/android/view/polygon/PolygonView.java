/*
 * Draws a list of polygons and lets touches select a polygon or grab one of its handles. onDraw
 * outlines each polygon, gives the selected one a translucent fill, and draws a circle only for
 * the handle being dragged. When an original width and height are set, onLayout scales corners,
 * anchors and handles in place by the smaller axis factor and can shift them to centre the shapes.
 * onTouchEvent sets the selection or dragged handle on a press and clears both on release or
 * cancel, and onDraw reads that shared state.
 */
package com.alritix.android.view.polygon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

public final class PolygonView extends View
{
	private ArrayList /*<PolygonShape>*/     _polygons	= new ArrayList(); // polygonCount -> corners -> coordinates
	/**
	 * Set on a press inside a polygon that has no handles, and cleared on release or cancel.
	 */
	private PolygonShape _selectedPolygon = null;
	/**
	 * Set on a press within a handle's hit square; it is the only handle onDraw draws.
	 */
	private Handle _draggedHandle = null;

	private int _strokeColor = Color.DKGRAY;
	/**
	 * Black at alpha 0x77, so the selected fill darkens what lies beneath without hiding it.
	 */
	private int _selectedColor = 0x77000000;
	private int _handleColor = 0x77000000;
	private int _baseColor = Color.BLACK;
	private float _textSize = 20.0F;
	/**
	 * Factors applied at the last rescale; zero until the first one, which onLayout reads as
	 * points still being in original units.
	 */
	private float _scaleY = 0.0F;
	private float _scaleX = 0.0F;
	private int _originalHeight = 0;
	private int _originalWidth = 0;
	/**
	 * One Path shared by every drawPolygon call and reset at the start of each.
	 */
	private Path _path = new Path();
	/**
	 * When true, onLayout shifts every shape so the combined bounding box of all corners sits at
	 * the view's centre.
	 */
	private boolean _centered = true;
	private Paint _paint;

	public PolygonView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		// Configured once; onDraw changes style and colour before each pass, so every pass must
		// set both.
		_paint = new Paint();
		_paint.setAntiAlias(true);
		_paint.setStyle(Paint.Style.FILL);
		_paint.setStrokeWidth(2.0f);
	}
	

	@Override
	protected void onDraw(Canvas canvas)
	{
		if ((_polygons == null) || _polygons.isEmpty() )
		{
			return;
		}

		Iterator polygons = _polygons.iterator();
		while (polygons.hasNext())
		{
			PolygonShape polygon = (PolygonShape)polygons.next();
			ArrayList/*<PointF>*/ points = polygon.getPoints();
			
			if ((points != null) && !points.isEmpty() )
			{
				_paint.setStyle(Paint.Style.FILL);
				// getFlag always returns 0, so this base fill is always transparent and the
				// visible outline comes from the stroke pass.
				_paint.setColor(((polygon.getFlag() == 0) ? Color.TRANSPARENT : Color.BLACK));
				drawPolygon(canvas, polygon.getPoints());

				// The selected fill is drawn before the stroke so the outline stays on top.
				if (_selectedPolygon != null && _selectedPolygon.equals(polygon))
				{
					_paint.setColor(_selectedColor);
					drawPolygon( canvas, polygon.getPoints() );
				}

				_paint.setStyle(Paint.Style.STROKE);
				_paint.setColor(_strokeColor);
				drawPolygon(canvas, polygon.getPoints());

				// A polygon with a null anchor stops drawing with an exception.
				if (polygon.getAnchor() == null)
				{
					throw new NullPointerException();
				}
			}

			if (polygon.hasHandles())
			{
				_paint.setStyle(Paint.Style.FILL);
				_paint.setTextAlign(Paint.Align.CENTER);
				_paint.setTextSize(_textSize);

				Iterator handles = polygon.getHandles().iterator();
				while ((handles.hasNext()))
				{
					Handle handle = (Handle)handles.next();

					// Radius 15 keeps the drawn circle inside the 30-unit hit square of
					// Handle.contains.
					if (_draggedHandle != null && _draggedHandle.equals(handle))
					{
						_paint.setColor(_handleColor);
						float x = handle.getPoint().x;
						float y = handle.getPoint().y;

						canvas.drawCircle(x, y, 15.0F, _paint);
					}
					else
					{
						// only the dragged handle can be drawn
						continue;
					}
				}
			}
		}
	}
	
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) 
	{
	    super.onLayout(changed, left, top, right, bottom);
	    
		// Points are scaled in place, so they must be given in the original width and height
		// units; a later layout scales them by the change from the last applied factor.
		if ((_originalWidth != 0) && (_originalHeight != 0))
		{
			// Example: original 400x300 in an 800x450 view gives scaleX 2 and scaleY 1.5, so
			// points are multiplied by the smaller, 1.5, keeping shapes undistorted.
			float newScaleX = (float)getWidth() / (float)_originalWidth;
			float newScaleY = (float)getHeight() / (float)_originalHeight;
			if ((newScaleX == _scaleX) && (newScaleY == _scaleY))
			{
				//已被調整過，不用執行比例調整
			}
			else
			{
				// The box starts inverted (min at the view size, max at 0), so the first scaled
				// point sets all four bounds.
				float minX = getWidth();
				float maxX = 0.0F;
				float minY = getHeight();
				float maxY = 0.0F;
				// Points already carry the factor applied at the last layout, if any, so only the
				// change from it is applied now.
				float applied = (_scaleX > _scaleY) ? _scaleY : _scaleX;

				//若是因寬高比例差異造成
				//需要個iamge縮放，則以較小比例來調整
				_scaleX = newScaleX;
				_scaleY = newScaleY;
				float factor = _scaleX;
				
				if ( factor > _scaleY)
				{
					factor = _scaleY;
				}
				// On a later layout where the factor goes from 1.5 to 3.0, points already carry
				// 1.5, so they are multiplied by 3.0 / 1.5 = 2.
				if (applied != 0.0F)
				{
					factor = factor / applied;
				}

				Iterator polygons = _polygons.iterator();
				while (polygons.hasNext())
				{
					PolygonShape polygon = (PolygonShape)polygons.next();
					ArrayList/*<PointF>*/ points = polygon.getPoints();
					if (points != null && !points.isEmpty() )
					{
						Iterator iterator = polygon.getPoints().iterator();
						while (iterator.hasNext())
						{
							PointF row = (PointF)iterator.next();
							row.x = row.x * factor;
							row.y = row.y * factor;

							if (_centered)
							{
								// Each point is tested against both the minimum and the maximum, so
								// a single point or a decreasing run still sets the maximum.
								if (minX > row.x)
								{
									minX = row.x;
								}
								if (maxX < row.x)
								{
									maxX = row.x;
								}

								if (minY > row.y)
								{
									minY = row.y;
								}
								if (maxY < row.y)
								{
									maxY = row.y;
								}
							}
						}

						PointF anchorPoint = polygon.getAnchor().getPoint();
						// Anchors start at (-1,-1); a negative coordinate marks an unset anchor,
						// which is neither scaled nor shifted.
						if (anchorPoint.x >= 0 && anchorPoint.y >= 0)
						{
							anchorPoint.x = anchorPoint.x * factor;
							anchorPoint.y = anchorPoint.y * factor;
						}
					}

					// Handles are scaled even when the polygon has no points, so they keep their
					// place relative to the corners.
					if (polygon.hasHandles())
					{
						Iterator iterator = polygon.getHandles().iterator();
						while ((iterator.hasNext()))
						{
							Handle handle = (Handle)iterator.next();
							PointF row = handle.getPoint();
							row.x = row.x * factor;
							row.y = row.y * factor;
						}
					}
				}
				
				if (_centered)
				{
					// Example: an 800-wide view with corners spanning x 100..500 gives offsetX =
					// 400 - 300 = 100; getWidth() / 2 is integer division.
					float offsetX = ((getWidth() / 2) - ((maxX + minX) / 2));
					float offsetY = ((getHeight() / 2) - ((maxY + minY) / 2));
					
					if ((offsetX != 0.0F) || (offsetY != 0.0F))
					{
						polygons = _polygons.iterator();
						while (polygons.hasNext())
						{
							PolygonShape polygon = (PolygonShape)polygons.next();
							
							ArrayList/*<PointF>*/ points = polygon.getPoints();
							if (points != null && !points.isEmpty() )
							{
								for (int i = 0, size = (polygon.getPoints() != null ? polygon.getPoints().size() : 0); i < size; i++)
								{
									PointF row = (PointF)polygon.getPoints().get(i);
									row.x = row.x + offsetX;
									row.y = row.y + offsetY;
								}

								PointF anchorPoint = polygon.getAnchor().getPoint();
								if (anchorPoint.x >= 0 && anchorPoint.y >= 0)
								{
									anchorPoint.x = anchorPoint.x + offsetX;
									anchorPoint.y = anchorPoint.y + offsetY;
								}
							}

							if (polygon.hasHandles())
							{
								Iterator iterator = polygon.getHandles().iterator();
								while ((iterator.hasNext()))
								{
									Handle handle = (Handle)iterator.next();
									PointF row = handle.getPoint();
									row.x = row.x + offsetX;
									row.y = row.y + offsetY;
								}
							}
						}
					}
				}
			}
		}
	}
	
	
	private void drawPolygon(Canvas canvas, ArrayList aPoints)
	{
		// Needs at least one point; onDraw only calls this for non-empty lists, and close() adds
		// the edge back to the first corner.
		_path.reset();
		PointF coordinate = (PointF)aPoints.get(0);
		_path.moveTo( coordinate.x, coordinate.y );

		for (int i = 1, j = aPoints.size(); i < j; ++i)
		{
			PointF row = (PointF)aPoints.get(i);
			_path.lineTo( row.x, row.y );
		}

		_path.close();
		canvas.drawPath( _path, _paint );
	}

	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// A disabled view returns false so the event is not consumed here.
		if (!isEnabled())
		{
			return false;
		}

		// With no polygons the event is still consumed.
		if ((_polygons == null) || _polygons.isEmpty() )
		{
			return true;
		}

		PointF touch = new PointF(event.getX(), event.getY());
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				Iterator polygons = _polygons.iterator();
				while (polygons.hasNext())
				{
					PolygonShape polygon = (PolygonShape)polygons.next();
					// A polygon with handles is tested only against its handles, never its
					// interior; if none is hit, the search moves to the next polygon.
					if (polygon.hasHandles())
					{
						Iterator iterator = polygon.getHandles().iterator();
						boolean containsHandle = false;

						while ((iterator.hasNext()))
						{
							Handle handle = (Handle)iterator.next();

							if (handle.contains(touch))
							{
								containsHandle = true;
								_draggedHandle = handle;
								// Records the owning polygon on the handle so a later release can
								// reach it from _draggedHandle alone.
								_draggedHandle.setPolygon(polygon);

								invalidate();
								break;
							}
						}

						if (containsHandle)
						{
							break;
						}

						continue;
					}

					if (polygon.contains(touch))
					{
						_selectedPolygon = polygon;
						invalidate();
						break;
					}
				}
				break;

			// Release falls through to cancel, so both clear the selection and the dragged handle
			// and redraw.
			case MotionEvent.ACTION_UP:
				if (_draggedHandle != null)
				{
					_draggedHandle.getPolygon();
				}
				// fall through

			case MotionEvent.ACTION_CANCEL:
				_selectedPolygon = null;
				_draggedHandle = null;
				invalidate();
				break;
		}

		// Every other action of an enabled view is consumed, so this view keeps receiving the
		// gesture after the press.
		return true;
	}
}
