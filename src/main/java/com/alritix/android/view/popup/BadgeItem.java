/*
 * Holds a popup menu entry's id, title and icon, set once in the constructor and read through
 * getters.
 */
package com.alritix.android.view.popup;

import android.graphics.drawable.Drawable;

public final class BadgeItem
{
    private CharSequence title = null;

    private Drawable icon = null;

    /**
     * -1 is only the field default; the constructor always overwrites it.
     */
    private int id = -1;

    public BadgeItem(int aId, CharSequence aTitle, Drawable aIcon, int aDefaultsMask)
    {
        this.title = aTitle;
        this.icon = aIcon;
        this.id = aId;
    }

    public final int getId()
    {
        return this.id;
    }

    public final Drawable getIcon()
    {
        return this.icon;
    }

    public final CharSequence getTitle()
    {
        return this.title;
    }
}
