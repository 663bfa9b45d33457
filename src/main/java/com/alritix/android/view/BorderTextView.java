/*
 * Draws the text as a normal TextView, then strokes a border over it in the chosen colour and
 * width. Corners are square by default, or rounded for ANGLE_ROUND.
 */
package com.alritix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * the textview with border
 */
public final class BorderTextView extends TextView
{
	/**
	 * border shape
	 */
	private BorderShape shape       = BorderShape.ANGLE_RIGHT;
	
	/**
	 * border color
	 */
	private int         borderColor = Color.BLACK;
		
	/**
	 * border width
	 */
	private float        borderWidth = 1.0f;	
	
	
	public BorderTextView(Context context)
	{	
		super(context);
	}

	
	public BorderTextView(Context context, AttributeSet attrs)
	{	
		super(context, attrs);
	}

	
	@Override
	protected final void onDraw(Canvas aCanvas)
	{
		super.onDraw(aCanvas);
		int w = this.getWidth();
		int h = this.getHeight();
		// A new anti-aliased stroke paint is built on every draw from the current fields.
		Paint p = new Paint();
		
		p.setColor(this.borderColor);
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(this.borderWidth);
		p.setAntiAlias(true);

		
		switch (this.shape)
		{
		case ANGLE_ROUND: 		
			// rounded corners
			RectF f = new RectF(0, 0, w - 1, h - 1);
			aCanvas.drawRoundRect(f, 5f, 5f, p);
			break;
			
		case ANGLE_RIGHT:
			// square corners
			aCanvas.drawRect(0, 0, w - 1, h - 1, p);			
			break;
		}
	}
}
