/*
 * A list item that draws one line of text in a chosen colour. createView makes a bare TextView,
 * and bindView fills it with the item's text and colour.
 */
package com.alritix.android.view.list;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A menu row showing one line of text in its text colour.
 */
public final class PopupMenuItem extends ListItem
{
    private String text = null;

    /**
     * Black until setTextColor is called.
     */
    private int textColor = Color.BLACK;

    public PopupMenuItem(final String aName, final String aText)
    {
        super(aName);
        this.text = aText;
    }

    /**
     * Takes effect when the row is bound again.
     */
    public final void setTextColor(final int aColor)
    {
        this.textColor = aColor;
        notifyListener();
    }

    @Override
    public View createView(final ViewGroup aParent, final Context aContext)
    {
        TextView view = new TextView(aContext);
        // setTextSize(float) reads 18 as scaled pixels, while setPadding takes raw pixels.
        view.setTextSize(18f);
        view.setPadding(12, 16, 12, 16);
        return view;
    }

    @Override
    public void bindView(final View aView, final int aPosition)
    {
        TextView view = (TextView) aView;
        view.setText(this.text);
        view.setTextColor(this.textColor);
    }
}
