package com.alritix.android.view.popup;

public abstract interface BadgeListener
{
  /**
   * Receives the menu, the clicked position and the item at that position.
   */
  public abstract void onItemClick(BadgeMenu aMenu, int aPosition, BadgeItem aItem);
}
