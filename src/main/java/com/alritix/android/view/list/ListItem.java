/*
 * Base for a list row that creates and binds its own view and can tell one change listener when
 * its data changes. The listener is held only weakly, so notifyListener does nothing when none was
 * set or once it has been collected.
 */
package com.alritix.android.view.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public abstract class ListItem
{
    /**
     * Raw weak reference; notifyListener casts what it returns to DataChangeListener.
     */
    private WeakReference listener;
    
    private String name = null;
public final String getName()
{
    return this.name;
}

    protected ListItem(final String aName)
    {
        super();
        this.name = aName;
    }

    protected final void notifyListener()
    {
        if (this.listener != null)
        {
            DataChangeListener l = (DataChangeListener) this.listener.get();
            if (l != null)
            {
                l.onDataChanged();
            }
        }
    }

/**
 * Replaces any earlier listener with a new weak reference.
 */
public final void setListener(final DataChangeListener aListener)
{
    this.listener = new WeakReference(aListener);
}

    public abstract View createView(final ViewGroup aParent, final Context aContext);

    public abstract void bindView(final View aView, final int aPosition);
}
