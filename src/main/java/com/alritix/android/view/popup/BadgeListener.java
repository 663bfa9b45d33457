/*
 * Told of a popup item click with its menu, position and item.
 */
package com.alritix.android.view.popup;

public interface BadgeListener
{
  void onItemClick(BadgeMenu aMenu, int aPosition, BadgeItem aItem);
}
