/*
 * Adapter over ListItem objects, where each item builds and binds its own row view. addItem adds
 * an item once and makes the adapter its change listener. An item's notifyListener call therefore
 * reaches onDataChanged, which calls notifyDataSetChanged so the list refreshes. Positions double
 * as ids.
 */
package com.alritix.android.view.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public final class PopupMenuBuilder extends BaseAdapter implements DataChangeListener
{
    /**
     * Passed to each item's createView.
     */
    private final Context context;
    private final ArrayList items = new ArrayList();

    @Override
    public void onDataChanged()
    {
        notifyDataSetChanged();
    }

    public final void addItem(ListItem aItem)
    {
        // contains uses equals, so an equal item already present is skipped and keeps its
        // listener.
        if (!this.items.contains(aItem))
        {
            aItem.setListener(this);
            this.items.add(aItem);
        }
    }

    @Override
    public int getCount()
    {
        return this.items.size();
    }

    @Override
    public boolean isEmpty()
    {
        return this.items.isEmpty();
    }

    @Override
    public Object getItem(int aPosition)
    {
        // Out-of-range positions give null.
        if ((aPosition >= 0) && (aPosition < this.items.size()))
        {
            return this.items.get(aPosition);
        }
        return null;
    }

    @Override
    public long getItemId(int aPosition)
    {
        return aPosition;
    }

    @Override
    public View getView(int aPosition, View aConvertView, ViewGroup aParent)
    {
        View rtn = null;
        if ((aPosition >= 0) && (aPosition < this.items.size()))
        {
            View view = aConvertView;
            if (view == null)
            {
                view = ((ListItem) this.items.get(aPosition)).createView(aParent, this.context);
            }
            ((ListItem) this.items.get(aPosition)).bindView(view, aPosition);
            rtn = view;
        }
        return rtn;
    }

    public PopupMenuBuilder(Context _context)
    {
        super();
        this.context = _context;
    }
}
