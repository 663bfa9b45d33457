/*
 * Builds a horizontal button-like row of an icon followed by a single-line label. It then fills
 * both from the styled attributes listed in AttributeIds.attributeIds, read by index 0 to 3 as
 * icon, text, text colour and text size. Both children copy the parent's pressed state.
 */
package com.alritix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alritix.android.foodrecorder.AttributeIds;

public final class ImageItemButton extends LinearLayout
{
	private ImageView	icon;
	private TextView	label;

	public ImageItemButton(Context aContext, AttributeSet aAttrSet)
	{
		super(aContext, aAttrSet);
		
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity(Gravity.CENTER);

		this.icon = new ImageView(aContext);
		this.icon.setAdjustViewBounds(true);
		this.icon.setDuplicateParentStateEnabled(true);
		this.addView(this.icon);

		this.label = new TextView(aContext);
		this.label.setSingleLine();
		// These defaults are replaced below by the styled attributes that are given.
		this.label.setTextColor(Color.WHITE);
		this.label.setTextSize(18f);
		// Six pixels separate the label from the icon.
		this.label.setPadding(6, 0, 0, 0);
		this.label.setDuplicateParentStateEnabled(true);
		this.addView(this.label);

		TypedArray array = aContext.obtainStyledAttributes(aAttrSet, AttributeIds.attributeIds);

		// read properties
		this.icon.setImageDrawable(array.getDrawable(0));
		this.label.setText(array.getString(1));
		// A missing colour keeps the white default; setTextColor takes no null.
		if (array.hasValue(2))
		{
			this.label.setTextColor(array.getColorStateList(2));
		}
		// getDimensionPixelSize already returns pixels, hence COMPLEX_UNIT_PX; with no size given
		// the label becomes 20 px, replacing the 18 set above.
		this.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, array.getDimensionPixelSize(3, 20));

		// Recycling comes after the last read; the array must not be used afterwards.
		array.recycle();
	}
}
