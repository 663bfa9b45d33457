/*
 * Holds the title, subtitle and icon views of one list row; each is null until its setter is
 * called, and each getter returns whatever was last set.
 */
package com.alritix.android.view.list;

import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder
{
    private TextView title = null;

    public final TextView getTitle()
    {
        return this.title;
    }

public final ImageView getIcon()
{
    return this.icon;
}

    public final TextView getSubtitle()
    {
        return this.subtitle;
    }

private ImageView icon = null;

    private TextView subtitle = null;

public final void setTitle(TextView title)
{
    this.title = title;
}

    public final void setIcon(ImageView aIcon)
    {
        this.icon = aIcon;
    }

    public final void setSubtitle(TextView aSubtitle)
    {
        this.subtitle = aSubtitle;
    }
}
