/*
 * Builds one text row, with a leading icon, for each added item in a vertical layout and shows
 * that layout in the popup window under an anchor. Each row's click handler gets the menu, the
 * item's index and the item. The static accessors expose the listener, the item list and the
 * chosen flag outside the instance.
 */
package com.alritix.android.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup menu over an anchor view, one row per BadgeItem. A row's click is reported to the
 * listener and closes the menu.
 */
public final class BadgeMenu
        extends PopupHost
{
    /**
     * Raw list, kept in the same order as the rows.
     */
    private final ArrayList items = new ArrayList();

    private final LinearLayout rows;

    private BadgeListener listener = null;

    private boolean chosen = false;

    public BadgeMenu(Context aContext)
    {
        super(aContext);
        this.rows = new LinearLayout(aContext);
        this.rows.setOrientation(LinearLayout.VERTICAL);
    }

    public final void addItem(BadgeItem aItem)
    {
        TextView row = new TextView(this.context);
        row.setText(aItem.getTitle());
        row.setCompoundDrawablesWithIntrinsicBounds(aItem.getIcon(), null, null, null);
        row.setTextColor(Color.BLACK);
        row.setTextSize(18f);
        row.setPadding(24, 16, 24, 16);
        // The index is taken before the add, so it equals the row's position: the first item gets
        // 0, the second 1.
        row.setOnClickListener(new ItemClickHandler(this, this.items.size(), aItem));
        this.items.add(aItem);
        this.rows.addView(row);
    }

    public final void setListener(BadgeListener aListener)
    {
        this.listener = aListener;
    }

    public final void show(View aAnchor)
    {
        // Each show starts with chosen set to false, so a choice from an earlier showing does not
        // carry over.
        this.chosen = false;
        showContent(this.rows, aAnchor);
    }

    public static final BadgeListener getListener(BadgeMenu aMenu)
    {
        return aMenu.listener;
    }

    public static final List getItems(BadgeMenu aMenu)
    {
        return aMenu.items;
    }

    public static final void setChosen(BadgeMenu aMenu, boolean aChosen)
    {
        aMenu.chosen = aChosen;
    }
}
