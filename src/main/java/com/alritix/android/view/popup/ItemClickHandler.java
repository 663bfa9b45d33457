/*
 * Click listener for one menu row, with its menu, position and item fixed at construction. A click
 * first reports the row to the menu's BadgeListener, if one is set. It then marks the menu as
 * chosen and calls dismiss, so the listener always runs before the dismissal.
 */
package com.alritix.android.view.popup;

import android.view.View;

final class ItemClickHandler
        implements View.OnClickListener
{
    final BadgeMenu menu;

    final int position;

    final BadgeItem item;

    @Override
    public final void onClick(View view)
    {
        BadgeListener listener = BadgeMenu.getListener(this.menu);
        if (listener != null)
        {
            listener.onItemClick(this.menu, this.position, item);
        }
        // fails when the clicked position holds no item
        BadgeMenu.getItems(this.menu).get(this.position);
        BadgeMenu.setChosen(this.menu, true);
        this.menu.dismiss();
    }

    ItemClickHandler(BadgeMenu aMenu, int aPosition, BadgeItem aItem)
    {
        this.menu = aMenu;
        this.position = aPosition;
        this.item = aItem;
    }
}
